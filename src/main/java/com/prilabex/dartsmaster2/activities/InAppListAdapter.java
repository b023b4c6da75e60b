/*
 * List adapter that draws one row for each InAppItem on the purchases screen. Each row shows the
 * item's display title in bold, its description and its price, plus an icon picked from the item's
 * state and position. The item's locked flag also decides whether the row can be clicked.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilabex.dartsmaster2.R;

import java.util.ArrayList;

/**
 * Adapter for the content list rows
 * 
 *         
 */
public class InAppListAdapter extends ArrayAdapter {
	
	final Screen_InappPurchases screen;
    private final Context context;
    /**
     * Raw list of InAppItem objects, the same list handed to the ArrayAdapter superclass; each
     * element is cast back when read.
     */
    private ArrayList items;

    /**
     * Constructor
     */
    public InAppListAdapter(Screen_InappPurchases screen, Context context, ArrayList items) {
    	
        super(context, R.layout.list_inappbilling, items);
        this.screen = screen;
        this.context = context;
        this.items = items;
    }
    
    /**
     * Enables/disables the list items
     * 
     * @see ArrayAdapter#isEnabled
     * @param position The position
     * @return boolean
     */
    @Override
    public boolean isEnabled(int position) {
    	
    	// Position indexes the shared items list, so it must be within its size.
    	InAppItem item = (InAppItem)items.get(position);
    	
    	// Locked items report disabled, so their rows aren't clickable.
    	if(item.isLocked()) {
    		return(false);
    	} else {
    		return(true);
    	}
    }

    /**
     * Manages each row
     * 
     * @see ArrayAdapter#getView
     * @param position The position
     * @param convertView Gets the convert view
     * @param parent
     * @return View
     */
    @Override public View getView(int position, View convertView, ViewGroup parent) {
        
    	LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView isn't reused, so no earlier row
        // state carries over.
        View rowView = inflater.inflate(R.layout.list_inappbilling, parent, false);
            
        ImageView ivLockedUnlocked = (ImageView)rowView.findViewById(R.id.iv_listitem_inappbilling_lockedunlocked);
        TextView tvTitle = (TextView) rowView.findViewById(R.id.tv_listitem_inappbilling_itemtitle);
        TextView tvDescription = (TextView) rowView.findViewById(R.id.tv_listitem_inappbilling_itemdescription);
        TextView tvPrice = (TextView)rowView.findViewById(R.id.tv_listitem_inappbilling_itemprice);
            
        InAppItem item = (InAppItem)items.get(position);

        tvTitle.setText(item.getDisplayTitle());
        tvDescription.setText(item.getDescription());
        tvPrice.setText(item.getPrice());
        tvTitle.setTypeface(tvTitle.getTypeface(), Typeface.BOLD);
            
        // Icon choice: a locked item gets the inapp_purchase_unlocked drawable and a disabled row;
        // otherwise the first row (position 0) gets a star with yellow title and price; every
        // other row gets inapp_purchase_locked. A locked item at position 0 takes the first
        // branch, so it isn't highlighted.
        if(item.isLocked()) {
        	
        	ivLockedUnlocked.setImageResource(R.drawable.inapp_purchase_unlocked);
        	rowView.setEnabled(false);
        } else if(position == 0){
        
	        ivLockedUnlocked.setImageResource(R.drawable.star);
	        tvTitle.setTextColor(Color.YELLOW);
	        tvPrice.setTextColor(Color.YELLOW);
        } else {
	        	 
	        ivLockedUnlocked.setImageResource(R.drawable.inapp_purchase_locked);
        }

        return rowView;
    }
}
