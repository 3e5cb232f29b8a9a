/*
 * Checks pushed messages from arrival to display: the unread dot on home, opening a message's link
 * from its notification or from the list, ordering, and deletion that survives a reload. home()
 * logs in through the API directly and caches only token and uid before building HomeActivity.
 * Messages are JSON strings delivered through Host.push, and every link opens WebViewActivity,
 * whose start is read from the Application shadow.
 */
package com.bravanex.juins.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bravanex.juins.Host;
import com.bravanex.juins.R;
import com.bravanex.juins.ServerTest;
import com.bravanex.juins.activity.bean.LoginBean;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.network.ApiImp;
import com.jaydenxiao.common.commonutils.ACache;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J9 pushed messages and opened notifications, J24 the message list.
 */
public class MessageActivityTest extends ServerTest {

    private final Application app = (Application) MainApplication.getAppContext();
    private HomeActivity home;

    private void home() throws Exception {
        // A blocking login is enough here; only token and uid are cached, not the full profile
        // LoginActivity would save.
        LoginBean login = ApiImp.get(app).login("13800000002", "123456", "device", "android", "1.0").toBlocking().first().data;
        ACache.get(app).put("token", login.token);
        ACache.get(app).put("uid", login.uid);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static String message(int mid, long datetime, String title) throws Exception {
        return new JSONObject().put("MSGTYPE", "message").put("mid", mid).put("datetime", datetime).put("title", title)
                .put("content", "").put("pic", "").put("link", "http://localhost/page/" + mid).toString();
    }

    private void opens(String url) throws Exception {
        // The start is read from the Application shadow, not the activity's, as the tests expect
        // the start to come from the application context.
        runFor(10);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra("url"));
    }

    private static String title(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void aPushedMessageSetsTheTipsDotAndItsNotificationOpensItsLink() throws Exception {
        home();
        View dot = home.findViewById(R.id.v_bar_tips);
        // The dot starts hidden, so its becoming visible can only come from the push.
        assertEquals(View.GONE, dot.getVisibility());
        String message = message(7, 100, "理赔须知");
        Host.push(message);
        runFor(10);
        assertEquals(View.VISIBLE, dot.getVisibility());
        Host.openNotification(message);
        opens("http://localhost/page/7");
    }

    @Test
    public void messagesListNewestFirstOpenTheirLinkAndStayDeletedWhenTheListReloads() throws Exception {
        home();
        // Message 1 has datetime 100 and message 2 datetime 200, so message 2 must come first.
        Host.push(message(1, 100, "旧消息"));
        Host.push(message(2, 200, "新消息"));
        runFor(10);
        home.findViewById(R.id.tv_bar_right).performClick();
        // Opening the list from the bar button hides the dot again.
        assertEquals(View.GONE, home.findViewById(R.id.v_bar_tips).getVisibility());
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = messages.findViewById(R.id.lv_message);
        runFor(10);
        assertEquals("新消息", title(list, 0));
        assertEquals("旧消息", title(list, 1));
        Host.tapRow(list, 0);
        opens("http://localhost/page/2");
        // Swiping row 0 deletes message 2, leaving one row.
        Host.swipeRow(list, 0, -1);
        runFor(10);
        assertEquals(1, list.getCount());
        // A pushed message reloads the list from the store.
        Host.push(message(3, 300, "第三条"));
        runFor(10);
        // Two rows, not three, after the reload: the deleted message stays gone, and message 3 at
        // datetime 300 goes to the top.
        assertEquals(2, list.getCount());
        assertEquals("第三条", title(list, 0));
        assertEquals("旧消息", title(list, 1));
    }
}
