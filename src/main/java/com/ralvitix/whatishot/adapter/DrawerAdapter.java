/*
 * Fills each navigation drawer row from a DrawerItem, reusing recycled row views through a
 * DrawerViewHolder stored as the view's tag, so view lookups run only when a row is first
 * inflated.
 */
package com.ralvitix.whatishot.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvitix.whatishot.R;
import com.ralvitix.whatishot.model.DrawerItem;

import java.util.List;

public class DrawerAdapter extends ArrayAdapter{
    Context context; 
    int layoutRes;  
    List items;

    /**
     * resource must be a layout holding drawer_itemName and drawer_icon, and items must contain
     * DrawerItem objects.
     */
    public DrawerAdapter(Context context, int resource, List items) {
        super(context, resource, items);
        this.context = context;
        this.items = items;
        this.layoutRes = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DrawerViewHolder holder = null;
        
        if(convertView == null){
        	// The cast requires the adapter's Context to be an Activity; any other Context throws
        	// ClassCastException here.
        	LayoutInflater inflater = ((Activity)context).getLayoutInflater();
        	holder = new DrawerViewHolder();
        	convertView = inflater.inflate(layoutRes, parent, false);
        	
        	holder.nameView = ((TextView)convertView.findViewById(R.id.drawer_itemName));
        	holder.iconView = (ImageView)convertView.findViewById(R.id.drawer_icon);
        	
        	convertView.setTag(holder);
        }else{
        	holder = (DrawerViewHolder)convertView.getTag();
        }
        
        DrawerItem drawerItem = (DrawerItem)items.get(position);
        
        // getIconRes supplies a drawable resource id, which is resolved again on every bind.
        holder.iconView.setImageDrawable(convertView.getResources().getDrawable(drawerItem.getIconRes()));
        
        holder.nameView.setText(drawerItem.getName());
        
        return convertView;
        
    }
    
}
