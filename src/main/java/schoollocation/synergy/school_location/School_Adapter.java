/*
 * ArrayAdapter that shows each School_Helper as a school_list row with the school name, block name
 * and GRMP name, each prefixed with ": ". A row is inflated once and then reused: the ViewHolder
 * with its three TextViews is stored as the row's tag, so a recycled convertView skips the
 * findViewById lookups.
 */
package schoollocation.synergy.school_location;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import schoollocation.synergy.school_location.R;

public class School_Adapter extends ArrayAdapter<School_Helper> {

    Context context;
    School_Helper rowItem;
    /**
     * Reassigned on every getView call, so it only describes the row being bound at that moment.
     */
    ViewHolder holder = null;
    Typeface typefac;
    Typeface type,type1;
    customButtonListener customListner;

    public interface customButtonListener {
        public void onButtonClickListner(int position, School_Helper value);
    }

    public School_Adapter(Context context, int resourceId,
                           List<School_Helper> items) {
        super(context, resourceId, items);
        this.context = context;
    }

    public void setCustomButtonListner(customButtonListener listener) {
        this.customListner = listener;
    }

    /* private view holder class */
    private class ViewHolder {
        TextView scg_name,blc_name,gp_name;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        rowItem = getItem(position);
        // This new holder is used only when a row is inflated; for a recycled row it is replaced
        // by the one stored in the tag.
        holder = new ViewHolder();
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.school_list, null);
            holder.scg_name = convertView.findViewById(R.id.sch_name);
            holder.blc_name = convertView.findViewById(R.id.blc_name);
            holder.gp_name = convertView.findViewById(R.id.gp_name);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        holder.scg_name.setText(": "+rowItem.getSCHOOL_NAME());
        holder.blc_name.setText(": "+rowItem.getBLOCK_NAME());
        holder.gp_name.setText(": "+rowItem.getGRMP_NAME());

        return convertView;

    }

}
