/*
 * Shows a list of alternatives, one text row each, in a RecyclerView. Each row only puts the
 * alternative's text into a single TextView; no clicks or selection are handled.
 */
package reborn.ma.com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import reborn.ma.com.models.Alternative;

public class AlternativesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    List<Alternative> alternativesArrayList;

    /**
     * Keeps the caller's list itself, so later changes to it show only after the adapter is
     * notified.
     */
    public AlternativesAdapter(List<Alternative> alternativesList) {
        this.alternativesArrayList = alternativesList;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.alternative_single_item, parent, false);

        return new AlternativesViewViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Alternative currentAlternative = alternativesArrayList.get(position);
        AlternativesViewViewHolder viewHolder = (AlternativesViewViewHolder) holder;
        // Binding only sets text, so a recycled row shows no leftover data from its previous item.
        viewHolder.tvAlternativeText.setText(currentAlternative.getAlternativeText());
    }

    @Override
    public long getItemId (int position){
        // Defers to RecyclerView's default, which yields NO_ID unless stable ids are set up.
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return alternativesArrayList.size();
    }

    class AlternativesViewViewHolder extends RecyclerView.ViewHolder {
        TextView tvAlternativeText;
        public AlternativesViewViewHolder(View view) {
            super(view);
            tvAlternativeText = view.findViewById(R.id.alternative_tv);
        }
    }
}
