/*
 * Feeds a list of notes to an AdapterView. Each row is filled with the note text, its source, the
 * doctor's name and the modified date.
 */
package sa.quateria.doctor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import sa.talrolor.base.utils.InjectUtils;
import sa.talrolor.base.utils.TimeUtils;
import sa.quateria.doctor.R;
import sa.quateria.doctor.bean.Notes;

public class AdapterNotes extends BaseAdapter {

    private ArrayList<Notes> mList;

    public AdapterNotes(ArrayList<Notes> list) {
        mList = list;
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row view is reused, and only a null convertView inflates a new one. It is
        // inflated without a parent, so no parent layout params apply.
        if (convertView == null) {
            convertView = InjectUtils.getInflator().inflate(R.layout.adapter_notes, null);
        }

        TextView note = convertView.findViewById(R.id.adapter_textview_note);
        TextView via = convertView.findViewById(R.id.adapter_textview_via);
        TextView addedBy = convertView.findViewById(R.id.adapter_textview_addedby);
        TextView addedDate = convertView.findViewById(R.id.adapter_textview_addeddate);

        note.setText(mList.get(position).getNote());
        via.setText(mList.get(position).getSource());
        addedBy.setText(mList.get(position).getDoctorName());
        addedDate.setText(TimeUtils.getDateFromTimestamp(mList.get(position).getModifiedDate()));
        // The row's tag is set to its position and is replaced each time the view is reused.
        convertView.setTag(position);

        return convertView;
    }
}
