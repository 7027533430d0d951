/*
 * Contract for objects that notify registered OnPropertyChangedCallback instances, passing the
 * sender and an integer property id.
 */
package cn.gardero.im.export.runtime.reactive;

public interface Observable {

    abstract class OnPropertyChangedCallback {
        public abstract void onPropertyChanged(Observable sender, int propId);
    }

    void addOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback);
}
