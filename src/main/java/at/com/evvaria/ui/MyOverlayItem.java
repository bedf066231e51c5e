/*
 * Map marker that keeps the access points found at one location, with empty title and snippet. It
 * also holds a Projection so getPixelsPoint can turn its geographic point into screen pixels.
 */
package at.com.evvaria.ui;

import android.graphics.Point;

import com.sydedex.mapapi.GeoPoint;
import com.sydedex.mapapi.OverlayItem;
import com.sydedex.mapapi.Projection;

import java.util.List;

public class MyOverlayItem extends OverlayItem {

	Projection proj;
	List<ApInfo> apList;

	public MyOverlayItem(GeoPoint point,List<ApInfo> apList,Projection proj) {
		super(point, "", "");

		this.proj=proj;
		this.apList=apList;
	}

	public Point getPixelsPoint(){
		return proj.toPixels(getPoint(), null);
	}
	
	public List<ApInfo> getApList() {
		return apList;
	}
	
}
