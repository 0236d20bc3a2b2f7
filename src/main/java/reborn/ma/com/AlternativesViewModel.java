/*
 * Lazily builds a list of alternatives for observers: the first getAlternatives call creates the
 * LiveData and fills it at once, and later calls return that same holder without reloading.
 */
package reborn.ma.com;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import reborn.ma.com.models.Alternative;

public class AlternativesViewModel extends ViewModel {
    private MutableLiveData<List<Alternative>> alternatives;
    public LiveData<List<Alternative>> getAlternatives() {
        if (alternatives == null) {
            alternatives = new MutableLiveData<List<Alternative>>();
            loadAlternatives();
        }
        return alternatives;
    }
    private void loadAlternatives() {
        // The list gets four references to this one Alternative, not four separate objects.
        Alternative al = new Alternative("alternative1");
        List<Alternative> alternativesList = new ArrayList<>();
        alternativesList.add(al);
        alternativesList.add(al);
        alternativesList.add(al);
        alternativesList.add(al);
        // LiveData.setValue must run on the main thread, so getAlternatives must be first called
        // there.
        alternatives.setValue(alternativesList);
    }

}
