/*
 * Builds one swipeable page per Help item, each showing its name with copy, share and favourite
 * buttons. The favourite button reads and writes the favourites table through one writable
 * database handle kept in a field, so ifexist and deleteFavourite can run only after
 * instantiateItem has created at least one page. Each page view is returned as its own key object,
 * which isViewFromObject and destroyItem rely on.
 */
package com.app.hindi.shayari.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import ch.kingofshayariapps.appname.R;

import com.app.hindi.shayari.database.Help;
import com.app.hindi.shayari.database.SQLitehalper;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
    /**
     * Must match the favourites table created by SQLitehalper; ifexist names the table literally
     * instead.
     */
    public static final String table_name2 = "favourites";

    Context context; LayoutInflater inflater;
    ArrayList<Help> array;
    int positionlist;
    SQLiteDatabase db;
    SQLitehalper sh;

    public ViewPagerAdapter(Context context, ArrayList<Help> list, int onclickposition){
        this.context = context;
        this.array = list;
        this.positionlist = onclickposition;

    }

    @Override
    public int getCount() {
        return array.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        inflater = (LayoutInflater) context

                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the view is attached explicitly with container.addView at
        // the end.
        View itemView = inflater.inflate(R.layout.viewpager_item, container,
                false);

        // The first page opens the helper and database; every page, ifexist and deleteFavourite
        // share them.
        if (db == null) {
            sh=new SQLitehalper(context);

            db=sh.getWritableDatabase();
        }



        final  TextView txtrank = itemView.findViewById(R.id.rank);


        final ImageButton button = itemView.findViewById(R.id.like12);
        final ImageButton copy=itemView.findViewById(R.id.btn_copy);
        ImageButton share=itemView.findViewById(R.id.btn_share);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Each listener reads array at click time, using the position of the page it was
                // built for.
                android.content.ClipData clip = android.content.ClipData.newPlainText("label", array.get(position).getname());
                clipboard.setPrimaryClip(clip);

                Toast.makeText(context,"Text Copy",Toast.LENGTH_SHORT).show();

            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share also copies the text to the clipboard, then offers an ACTION_SEND chooser
                // carrying the same name as plain text.
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                android.content.ClipData clip = android.content.ClipData.newPlainText("label", array.get(position).getname());
                clipboard.setPrimaryClip(clip);
                Intent shareintent = new Intent();
                shareintent.setAction(Intent.ACTION_SEND);
                shareintent.setType("text/plain");
                shareintent.putExtra(Intent.EXTRA_TEXT, array.get(position).getname());
                context.startActivity(Intent.createChooser(shareintent, "Share via"));

            }
        });

        // The starting icon reflects the stored state when the page is built; the click handler
        // below queries the table again rather than trusting the icon.
        if (ifexist(array.get(position).getId())==false) {
            button.setBackgroundResource(R.drawable.icon_unlike);
        } else {
            button.setBackgroundResource(R.drawable.icon_like);
        }


       button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ifexist(array.get(position).getId())==false){
                    ContentValues cv=new ContentValues();
                    // The row keeps the item's own id, which is what ifexist and deleteFavourite
                    // match on; catagory is stored empty.
                    cv.put("id", array.get(position).getId());
                    cv.put("name", array.get(position).getname());
                    cv.put("catagory", "");

                    db.insert(table_name2, null, cv);
                    button.setBackgroundResource(R.drawable.icon_like);
                    Toast.makeText(context,"Add to Favourite list",Toast.LENGTH_SHORT).show();
                }else{
                    deleteFavourite(array.get(position).getId());
                    button.setBackgroundResource(R.drawable.icon_unlike);

                    Toast.makeText(context,"Remove From Favourite list",Toast.LENGTH_SHORT).show();

                }

            }
        });



        if(context.getResources().getString(R.string.Is_Set_External_Text).equals("yes")){

            txtrank.setText(array.get(position).getname());


        }else{

            txtrank.setText(array.get(position).getname());


        }



        // Returning the view itself makes it the page key that isViewFromObject compares and
        // destroyItem removes.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }




    // Whether the given id is stored in the favourites table
    public boolean ifexist(int id){
        Cursor cursor ;
        int b = 0;
        // Scans every id in favourites and stops at the first match; an empty table leaves
        // moveToFirst false, so the result is false. Example: with ids 4, 9 and 12 and id 9, b
        // becomes 1 on the second row.
        cursor = db.rawQuery("SELECT id FROM favourites",null);
        if (cursor.moveToFirst()) {

            do {

                int a = cursor.getInt(0);
                if (a==id)
                {
                    b=1;
                    break;
                }
            } while (cursor.moveToNext());

        }
        cursor.close();
        return b > 0;
    }


    public void deleteFavourite(int id) {


        // id is an int, so the concatenated statement holds only a number; deleting an absent id
        // changes no rows.
        db.execSQL("DELETE FROM "+table_name2+" WHERE id = "+id);

    }


    /**
     * getPackageInfo throws NameNotFoundException when no package has that name, and that case
     * maps to false.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = context.getPackageManager();

        try {

            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);

            return true;

        } catch (PackageManager.NameNotFoundException e) {



        }

        return false;

    }
}
