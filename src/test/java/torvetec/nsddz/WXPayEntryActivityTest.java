/*
 * Checks both app packages' WeChat pay-return screens by launching each with an intent shaped like
 * a WeChat pay reply, which WXAPIFactory turns into a PayResp. An observer joins the shared
 * EventCenter before each test and leaves after it. Tests then read the on-screen text, the paying
 * flag and recorded events: a 500 event with the error code, then a 501 data map.
 */
package torvetec.nsddz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.door.frame.event.EventCenter;
import com.door.frame.utils.CmmUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Observer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

// Starts each app package's pay screen as WeChat does, with a reply that the WeChat stand-in reads.
@RunWith(ParameterizedRobolectricTestRunner.class)
public class WXPayEntryActivityTest {

	/**
	 * The name pattern labels each run with its screen class, so a failure shows which package
	 * broke.
	 */
	@Parameters(name = "{0}")
	public static List<Object[]> screens() {
		return Arrays.asList(new Object[] { torvetec.nsddz.cps1.wxapi.WXPayEntryActivity.class },
				new Object[] { torvetec.nsddz.cpa1.wxapi.WXPayEntryActivity.class });
	}

	private final Class<? extends Activity> screen;
	private final List<Object[]> events = new ArrayList<>();
	/**
	 * JUnit makes a new instance per test, so this list starts empty and event indexes count from
	 * 0 in each test.
	 */
	private final Observer observer = (center, event) -> events.add((Object[]) event);

	public WXPayEntryActivityTest(Class<? extends Activity> screen) {
		this.screen = screen;
	}

	@Before
	public void listen() {
		EventCenter.getInstance().addObserver(observer);
	}

	@After
	public void stopListening() {
		// EventCenter is one shared instance, so without removal, observers from earlier tests
		// would keep recording events.
		EventCenter.getInstance().deleteObserver(observer);
	}

	/**
	 * The reply reader defaults a missing errCode to -1, so every reply here sets it explicitly.
	 */
	private static Intent reply(int errCode, String extData) {
		return new Intent().putExtra("errCode", errCode).putExtra("errStr", "msg").putExtra("extData", extData);
	}

	private static String shown(Activity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Assumes the result TextView is the first child of the screen's layout root.
		return ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
	}

	private Map<?, ?> data(int index) {
		// Confirms the event is the 501 data event before casting its value.
		assertEquals(501, events.get(index)[0]);
		return (Map<?, ?>) events.get(index)[1];
	}

	@Test
	public void paidReplyIsShownAndReported() {
		// Set beforehand so the later check proves the screen cleared it.
		CmmUtils.paying = true;
		Activity activity = Robolectric.buildActivity(screen, reply(0, "A100_T7")).setup().get();

		assertEquals("微信支付返回：0", shown(activity));
		assertFalse(CmmUtils.paying);
		assertArrayEquals(new Object[] { 500, 0 }, events.get(0));
		Map<?, ?> data = data(1);
		assertEquals(200, data.get("success"));
		assertEquals("A100", data.get("odno"));
		assertEquals("T7", data.get("tid"));
		assertEquals(0, data.get("errcode"));
		assertEquals("STEP_WXPAY_BACK", data.get("step"));
		assertEquals("A100_T7", data.get("extdata"));
	}

	@Test
	public void secondReplyNotPaidKeepsOrderWithoutTid() {
		// The first reply already records events 0 and 1, so the second reply's events land at 2
		// and 3.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, reply(0, "A100_T7")).setup();
		controller.newIntent(reply(-2, "A101"));

		assertEquals("微信支付返回：-2", shown(controller.get()));
		assertArrayEquals(new Object[] { 500, -2 }, events.get(2));
		Map<?, ?> data = data(3);
		assertEquals(-1, data.get("success"));
		assertEquals("A101", data.get("odno"));
		// "A101" has no underscore part, unlike "A100_T7" which gave odno A100 and tid T7, so no
		// tid is expected.
		assertNull(data.get("tid"));
		assertEquals("A101", data.get("extdata"));
	}
}
