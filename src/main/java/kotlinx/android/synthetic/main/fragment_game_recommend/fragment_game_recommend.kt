package kotlinx.android.synthetic.main.fragment_game_recommend

// Stand-in for the kotlin-android-extensions synthetic properties of layout fragment_game_recommend (the plugin is gone
// from Kotlin 2): each view by its id, typed as the class the layout declares.

import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.gallafen.mall.R

val Fragment.ivGoTop: ImageView get() = requireView().findViewById(R.id.ivGoTop)
val Fragment.recyclerview: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.recyclerview)
