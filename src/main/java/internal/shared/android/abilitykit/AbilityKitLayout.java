package internal.shared.android.abilitykit;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class AbilityKitLayout {
    public static final int ability_kit_loading = com.gallafen.mall.R.layout.ability_kit_loading;

    private AbilityKitLayout() {
    }
}
