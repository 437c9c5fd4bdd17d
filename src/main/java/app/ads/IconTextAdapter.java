/*
 * Adapter that builds one square tile per label, using labels[position] as the text and
 * icons[position] as the image.
 */
package app.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miterix.doublelighttorch.R;

public class IconTextAdapter extends ArrayAdapter {

	public String[] labels;
	public int[] icons;
	
	public IconTextAdapter(Context context, String[] labels, int[] icons) {
		// Only labels goes to the superclass, so the item count is labels.length; icons needs at
		// least that many entries, or getView throws ArrayIndexOutOfBoundsException.
		super(context, R.layout.square, R.id.textView1, labels);
		this.labels = labels;
		this.icons = icons;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
         View view = inflater.inflate(R.layout.square, parent, false);
         ImageView imageView = (ImageView)view.findViewById( R.id.image );
         // FIT_XY stretches the icon to fill the image view without keeping its aspect ratio.
         imageView.setScaleType(ImageView.ScaleType.FIT_XY);
         TextView textView = (TextView)view.findViewById( R.id.textView1 );
         imageView.setImageResource(icons[position]);
         textView.setText(labels[position]);
	
		return view;
	}

}
