/*
 * Feeds Help names into row layouts for a list view, animating each row in from the left when the
 * requested position is past the last drawn one and from the right otherwise. The inflater is
 * static, so every StoryAdapter shares it, and each constructor replaces it with one taken from
 * its own context.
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

import com.app.hindi.shayari.database.Help;

import java.util.ArrayList;

public class StoryAdapter extends BaseAdapter {
    private static LayoutInflater inflater=null;
    /**
     * Starts at -1 so position 0 counts as forward motion.
     */
    private int lastPosition = -1;
    Context context;
    ArrayList<Help> getdata;

    public StoryAdapter(Context main, ArrayList<Help> data) {

        context = main;
        getdata=data;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return getdata.size();
    }
    public Object getItem(int position) {
        // Returns the index, not the Help stored there.
        return position;
    }
    public class Holder
    {
        TextView name;

    }
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder=new Holder();
        View rowView;

        // A new row is inflated on every call and convertView is never reused, so Holder serves
        // only this call.
        rowView = inflater.inflate(R.layout.row, null);

        Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.item_animation_from_left : R.anim.item_animation_from_right);

        rowView.startAnimation(animation);

        lastPosition = position;

        holder.name=rowView.findViewById(R.id.textView1);



        if(context.getResources().getString(R.string.Is_Set_External_Text).equals("yes")){

            holder.name.setText(getdata.get(position).getname());

        }else{


            holder.name.setText(getdata.get(position).getname());

        }

        return rowView;
    }



}
