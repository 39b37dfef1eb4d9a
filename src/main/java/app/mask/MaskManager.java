/*
 * Builds a list of MaskItem per MaskType from groupSpecs, once at construction, deriving asset
 * paths from each spec's directory, prefix and index. SPLASH and BRUSH items are locked unless the
 * "unlock_all" purchase is owned, and the first item of every group stays unlocked. executor and
 * context come from the application's AppComponent.
 */
package app.mask;

import android.content.Context;

import app.billing.BillingManager;

import app.core.BaseApplication;
import app.core.AppCore;
import app.core.di.AppComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaskManager {

	/**
	 * Keys are the types in groupSpecs; TEXT has no spec, so get(TEXT) returns null.
	 */
	public Map<MaskType, List<MaskItem>> masksByType;

	public AppCore executor;
	public Context context;

	public MaskManager() {
		masksByType = new HashMap<>();
		executor = ((AppComponent) BaseApplication.component).getAppCore();
		context = ((AppComponent) BaseApplication.component).getContext();
		// Read once here, so a purchase made later does not change items already built.
		final boolean unlockAll = ((BillingManager) executor.getOverlay()).isOwned("unlock_all");

		for (GroupSpec spec : groupSpecs) {
			// spec.count must be at least 1, because the get(0) below fails on an empty list.
			List<MaskItem> maskList = new ArrayList<>(spec.count);
			for (int i = 0; i < spec.count; i++) {
				String path = new StringBuilder("file:///android_asset/masks/").append(spec.directory).append(spec.prefix).append(i).append(".png").toString();
				String previewPath = new StringBuilder("file:///android_asset/masks/").append(spec.directory).append(spec.prefix).append(i).append("_preview").append(".png").toString();
				MaskItem item = new MaskItem(spec.type, path, previewPath);
				boolean locked = !unlockAll && (spec.type == MaskType.SPLASH || spec.type == MaskType.BRUSH);
				item.locked = locked;
				maskList.add(item);
			}
			// the first mask of each group is always unlocked
			maskList.get(0).locked = false;
			masksByType.put(spec.type, maskList);
		}
	}

	public static class GroupSpec {

		public int count;
		public String directory, prefix;
		public MaskType type;

		public GroupSpec(int count, String directory, String prefix, MaskType type) {
			this.count = count;
			this.directory = directory;
			this.prefix = prefix;
			this.type = type;
		}
	}

	public static final GroupSpec[] groupSpecs = {
			new GroupSpec(25, "shapes/", "a", MaskType.SHAPES),
			new GroupSpec(10, "gradients/", "b", MaskType.GRADIENTS),
			new GroupSpec(24, "splash/", "c", MaskType.SPLASH),
			new GroupSpec(33, "brush/", "d", MaskType.BRUSH),
	};

}
