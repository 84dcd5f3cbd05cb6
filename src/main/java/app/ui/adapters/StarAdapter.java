/*
 * Binds a list of maps to star grid cells. Each position indexes both icon arrays. A -1 slot, the
 * first or the last, gives a blank cell with the image gone and the map unread. Other cells show
 * the star and date values, with the on icon and purple text when show is "1".
 */
package app.ui.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mimezo.zalnolio.R;

import java.util.List;
import java.util.Map;

public class StarAdapter extends RecyclerView.Adapter<StarAdapter.StarViewHolder> {
    public List<Map<String, String>> items;

    /**
     * 14 slots, so items may hold at most 14 entries; a position of 14 or more would overrun the
     * array.
     */
    public int[] onIcons = new int[]{-1, R.mipmap.s1_on, R.mipmap.s2_on, R.mipmap.s3_on, R.mipmap.s4_on, R.mipmap.s5_on, R.mipmap.s6_on,
            R.mipmap.s7_on, R.mipmap.s8_on, R.mipmap.s9_on, R.mipmap.s10_on, R.mipmap.s11_on, R.mipmap.s12_on, -1};
    public int[] offIcons = new int[]{-1, R.mipmap.s1_off, R.mipmap.s2_off, R.mipmap.s3_off, R.mipmap.s4_off, R.mipmap.s5_off, R.mipmap.s6_off,
            R.mipmap.s7_off, R.mipmap.s8_off, R.mipmap.s9_off, R.mipmap.s10_off, R.mipmap.s11_off, R.mipmap.s12_off, -1};

    public StarAdapter(List<Map<String, String>> items) {
        this.items = items;
    }

    // Provide a reference to the views for each data item
    public class StarViewHolder extends RecyclerView.ViewHolder {

        public StarViewHolder(View itemView) {
            super(itemView);
        }

    }

    @Override
    public void onBindViewHolder(StarAdapter.StarViewHolder holder, int position) {
        ImageView imageView = holder.itemView.findViewById(R.id.image1);
        TextView nameTxt = holder.itemView.findViewById(R.id.txt1);
        TextView dateTxt = holder.itemView.findViewById(R.id.txt2);
        // Views are recycled, so each branch sets visibility and text again to clear values left
        // from another position.
        if (onIcons[position] != -1) {
            imageView.setVisibility(View.VISIBLE);
            Map<String, String> info = items.get(position);
            nameTxt.setText(info.get("star"));
            dateTxt.setText(info.get("date"));
            if ("1".equals(info.get("show"))) {
                imageView.setImageResource(onIcons[position]);
                // 0xff6f44ff is an opaque ARGB color.
                nameTxt.setTextColor(0xff6f44ff);
                dateTxt.setTextColor(0xff6f44ff);
            } else {
                imageView.setImageResource(offIcons[position]);
                nameTxt.setTextColor(Color.BLACK);
                dateTxt.setTextColor(Color.BLACK);
            }
        } else {
            imageView.setVisibility(View.GONE);
            nameTxt.setText("");
            dateTxt.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // Create new views
    @Override
    public StarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //设置RecyclerView的布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_star, null);
        // Scaling shrinks only how the view is drawn; its measured size in the list stays full.
        view.setScaleX( 0.6f);
        view.setScaleY( 0.6f);
        return new StarViewHolder(view);
    }
}
