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

    public DrawerAdapter(Context context, int resource, List items) {
        super(context, resource, items);
        this.context = context;
        this.items = items;
        this.layoutRes = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DrawerViewHolder featureHolder = null;
        
        if(convertView == null){
        	LayoutInflater inflater = ((Activity)context).getLayoutInflater();
        	featureHolder = new DrawerViewHolder();
        	convertView = inflater.inflate(layoutRes, parent, false);
        	
        	featureHolder.nameView = ((TextView)convertView.findViewById(R.id.drawer_itemName));
        	featureHolder.iconView = (ImageView)convertView.findViewById(R.id.drawer_icon);
        	
        	convertView.setTag(featureHolder);
        }else{
        	featureHolder = (DrawerViewHolder)convertView.getTag();
        }
        
        DrawerItem drawerItem = (DrawerItem)items.get(position);
        
        featureHolder.iconView.setImageDrawable(convertView.getResources().getDrawable(drawerItem.getIconRes()));
        
        featureHolder.nameView.setText(drawerItem.getName());
        
        return convertView;
        
    }
    
}
