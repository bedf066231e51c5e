package at.com.evvaria.shadows;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host gap: Robolectric's ShadowActivity answers getParent() from a field of its own; the framework
 * sets mParent for pages hosted by LocalActivityManager, so that is what a device returns.
 */
@Implements(Activity.class)
public class ShadowHostedActivity extends ShadowActivity {
	@RealObject
	private Activity realActivity;

	@Implementation
	protected Activity getParent() {
		return ReflectionHelpers.getField(realActivity, "mParent");
	}
}
