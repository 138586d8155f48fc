/*
 * Shows article records in a RecyclerView. Each row holds the shared group, creator, modifier,
 * notes, and the created and modified dates formatted through AppUtils.getDateFromTimestamp. The
 * holder also defines a click handler that toasts the id of the article at the row's current
 * adapter position.
 */
package sa.quateria.doctor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import sa.talrolor.base.utils.AppUtils;
import sa.quateria.doctor.R;
import sa.quateria.doctor.bean.Articles;

public class AdapterArticles extends RecyclerView.Adapter<AdapterArticles.MyViewHolder> {

    /**
     * Keeps the same list reference the caller passed, and both getItemCount and binding read it
     * directly.
     */
    ArrayList<Articles> mArticles;

    public AdapterArticles(ArrayList<Articles> articles) {
        mArticles = articles;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the layout's params apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_articles,parent,false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        holder.mSharedForGroupTextview.setText(mArticles.get(position).getSharedWithGrp());
        holder.mCreatedByTextview.setText(mArticles.get(position).getCreatedBy());
        holder.mModifiedByTextview.setText(mArticles.get(position).getModifiedBy());
        holder.mNotesTextview.setText(mArticles.get(position).getNotes());
        holder.mCreatedDateTextview.setText(AppUtils.getDateFromTimestamp(mArticles.get(position).getCreatedDate()));
        holder.mModifiedDateTextview.setText(AppUtils.getDateFromTimestamp(mArticles.get(position).getModifiedDate()));

    }

    @Override
    public int getItemCount() {
        return mArticles.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView mSharedForGroupTextview;
        private final TextView mCreatedByTextview;
        private final TextView mCreatedDateTextview;
        private final TextView mNotesTextview;
        private final TextView mModifiedByTextview;
        private final TextView mModifiedDateTextview;
        public Context context;

        public MyViewHolder(View itemView) {
            super(itemView);

            // Views are found once when the holder is created and are reused on every bind.
            mSharedForGroupTextview = itemView.findViewById(R.id.adapter_articles_sharedforgroup);
            mCreatedByTextview = itemView.findViewById(R.id.adapter_articles_createdby);
            mCreatedDateTextview = itemView.findViewById(R.id.adapter_articles_createddate);
            mModifiedByTextview= itemView.findViewById(R.id.adapter_articles_modifiedby);
            mModifiedDateTextview = itemView.findViewById(R.id.adapter_articles_modifieddate);
            mNotesTextview = itemView.findViewById(R.id.adapter_articles_notes);
        }

        @Override
        public void onClick(View viewClicked) {

            // getAdapterPosition gives NO_POSITION while the row is being removed or the data
            // awaits a new layout, and such clicks are ignored.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {


                final Articles articleClicked = mArticles.get(position);

                // getId returns an object that is converted with toString, so an article without
                // an id throws here.
                Toast.makeText(viewClicked.getContext(),"You clicked " + articleClicked.getId().toString(),Toast.LENGTH_SHORT).show();

            }

        }


    }

}
