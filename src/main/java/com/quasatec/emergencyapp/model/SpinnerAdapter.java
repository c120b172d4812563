package com.quasatec.emergencyapp.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quasatec.emergencyapp.R;

import java.util.ArrayList;

/**
 * Spinner adapter whose first row is a prompt; every other row shows the item's value.
 */
public class SpinnerAdapter extends ArrayAdapter<DataClass>{

	Context mContext;
	public SpinnerAdapter(Context context, int textViewResourceId,
			ArrayList<DataClass> arr) {
		
		super(context,textViewResourceId,arr);
		
		mContext = context;
		
	}
	
	// Builds the row view for the given position
    public View getCustomView(int position, View convertView, ViewGroup parent) {

        // Inflating the layout for the custom Spinner
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view is inflated every time and convertView is never reused.
        View layout = inflater.inflate(R.layout.list_item, parent, false);


        // Declaring and Typecasting the textview in the inflated layout
        TextView tvName = (TextView) layout
                .findViewById(R.id.product_name);
        
        DataClass data = getItem(position);
        

        // Setting the text from the item's value
        tvName.setText(data.getValue());
        
        // The first row acts as the prompt
        if(position == 0)
        {
        	// Position 0 always reads Select Nationality whatever its item holds, so the list's
        	// first element has to be a placeholder.
        	tvName.setText("Select Nationality");
        }

        return layout;

}
	
	@Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The closed spinner and its dropdown both use the same row layout.
        return getCustomView(position, convertView, parent);
    }


    // Gets the view shown for the selected item
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }
}
