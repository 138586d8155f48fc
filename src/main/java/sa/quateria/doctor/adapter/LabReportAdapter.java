/*
 * Shows lab reports as rows of an image and a caption: each bind loads the report's public URL
 * into the image through the injected image loader and sets the file name as the caption.
 */
package sa.quateria.doctor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import sa.talrolor.base.utils.InjectUtils;
import sa.quateria.doctor.R;
import sa.quateria.doctor.bean.LabReport;

public class LabReportAdapter extends RecyclerView.Adapter<LabReportAdapter.ViewHolder> {

    /**
     * Holds the caller's list reference; no method here replaces it, so changes must go through
     * the caller's list plus a notify call.
     */
    private ArrayList<LabReport> mLabReportList;

    public LabReportAdapter(ArrayList<LabReport> mLabReportList) {
        this.mLabReportList = mLabReportList;
    }

    @Override
    public LabReportAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(InjectUtils.getInflator().inflate(R.layout.adapter_lab_reports, parent, false));
    }

    @Override
    public void onBindViewHolder(LabReportAdapter.ViewHolder holder, int position) {
        // Loading runs on every bind, so a recycled row's ImageView is pointed at the new report's
        // URL each time.
        InjectUtils.getImageLoader().getRequestObj(null).load(mLabReportList.get(position).getPublicUrl(), holder.mImageView);
        holder.mCaptionView.setText(mLabReportList.get(position).getFileName());
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list shows no rows.
        return mLabReportList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mImageView;
        private final TextView mCaptionView;

        public ViewHolder(View view) {
            super(view);
            mImageView = (ImageView) view.findViewById(R.id.imgview);
            mCaptionView = (TextView) view.findViewById(R.id.caption);
        }
    }
}
