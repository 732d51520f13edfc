/*
 * Supplies list rows for Help items, each a freshly inflated list_item row whose text_list shows
 * the item's name. getView slides each row in from the left or the right, depending on whether the
 * list is moving past the last drawn position, so lastPosition carries state from one call to the
 * next.
 */
package com.app.hindi.shayari.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ch.kingofshayariapps.appname.R;

import com.app.hindi.shayari.MainActivity;
import com.app.hindi.shayari.database.Help;

import java.util.ArrayList;

public class CatagoryAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    Context context;
    int layout;
    /**
     * Last position passed to getView; starting at -1 makes the first row (position 0) count as
     * forward motion.
     */
    private int lastPosition = -1;
    ArrayList<Help> get_data;

    public CatagoryAdapter(MainActivity main,  int list_item,ArrayList<Help> get_data) {

        context = main;
        layout=list_item;

        this.get_data = get_data;


        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return get_data.size();
    }

    /**
     * Returns the index itself, not the Help stored at that index.
     */
    public Object getItem(int position) {
        return position;
    }

    public class Holder {
        TextView name;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        View rowView;
        rowView = inflater.inflate(R.layout.list_item, null);

        // Example: after rows 3 and 4 are drawn, row 5 enters from the left; scrolling back to row
        // 2 (2 < 4) makes it enter from the right.
        Animation animation = AnimationUtils.loadAnimation(


                context, (position > lastPosition) ? R.anim.item_animation_from_left
                        : R.anim.item_animation_from_right);

        rowView.startAnimation(animation);

        lastPosition = position;

        holder.name=rowView.findViewById(R.id.text_list);


        if(context.getResources().getString(R.string.Is_Set_External_Text).equals("yes")){

            holder.name.setText(get_data.get(position).getname());

        }else{


            holder.name.setText(get_data.get(position).getname());

        }


        return rowView;
    }

}
