/*
 * Checks that ids in com.syvezo.common.R resolve to the expected names in the app's resources: the
 * id app_name, and the layout list_page_load written as type/name.
 */
package insigma.waybook;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
	@Test
	public void theCommittedIdsNameTheShippedResources() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		assertEquals("app_name", res.getResourceEntryName(com.syvezo.common.R.id.app_name));
		assertEquals("layout/list_page_load",
				res.getResourceTypeName(com.syvezo.common.R.layout.list_page_load) + "/"
						+ res.getResourceEntryName(com.syvezo.common.R.layout.list_page_load));
	}
}
