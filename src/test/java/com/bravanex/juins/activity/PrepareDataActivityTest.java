/*
 * Drives the surveyor's on-scene flow end to end against the test server: an order is dispatched,
 * grabbed and arrived at through the API, then PrepareDataActivity is opened on it, its photo
 * tiles are filled through CameraActivity, and the submission is approved, rejected or voided from
 * the server side while the screen polls. Helpers share the controller, the activity and a
 * decision flag as fields, so each test must call open before slot, photo, fill or delete. Later
 * tests cover the reward screen opened from the submit reply and the completed-orders list,
 * including paging and a dropped network.
 */
package com.bravanex.juins.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravanex.juins.Host;
import com.bravanex.juins.R;
import com.bravanex.juins.ServerTest;
import com.bravanex.juins.activity.bean.LoginBean;
import com.bravanex.juins.activity.bean.OrderBean;
import com.bravanex.juins.activity.bean.TaskSubmitBean;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.network.ApiImp;
import com.bravanex.juins.network.HttpService;
import com.bravanex.juins.service.LocationService;
import com.bravanex.juins.util.MessageMapJDBCUtil;
import com.bravanex.juins.util.RequestBodyUtil;
import com.google.gson.Gson;
import com.jaydenxiao.common.commonutils.ACache;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.IOException;
import java.net.ServerSocket;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J13 prepare data, J14 completed, J15 completed orders.
 */
public class PrepareDataActivityTest extends ServerTest {

    /**
     * The nine fixed tiles that must all hold a photo before a submit sends anything; fill walks
     * them in this order.
     */
    private static final int[] SLOTS = {R.id.imageUploadView_ID, R.id.imageUploadView_driving_license,
            R.id.imageUploadView_car_license, R.id.imageUploadView_insurance_sheet, R.id.imageUploadView_left_front,
            R.id.imageUploadView_right_front, R.id.imageUploadView_left_back, R.id.imageUploadView_right_back,
            R.id.imageUploadView_carriage};
    /**
     * Used both to log in and to play the app's own requests (grab, arrive, upload, submit)
     * without going through a screen.
     */
    private final ApiImp api = ApiImp.get(MainApplication.getAppContext());
    /**
     * Kept so a test can later drive the activity through pause, stop and destroy.
     */
    private ActivityController<PrepareDataActivity> screen;
    private PrepareDataActivity prepare;
    /**
     * Written from inside review's lambda, which cannot assign a local, so it has to be a field.
     */
    private boolean decided;

    /**
     * Runs before every test; the token and uid are put into ACache so the screens built
     * afterwards find a logged-in user.
     */
    @Before
    public void logIn() throws Exception {
        Host.setUp();
        Host.allow();
        // Blocks on the login reply and keeps only its data; the version passed here is "1.0".
        LoginBean user = api.login("13800000002", "123456", "", "android", "1.0").toBlocking().single().data;
        ACache.get(MainApplication.getAppContext()).put("token", user.token);
        ACache.get(MainApplication.getAppContext()).put("uid", user.uid);
    }

    /**
     * Every task request in these tests is a multipart body from RequestBodyUtil carrying the task
     * id as "tid"; callers append their own parts.
     */
    private static MultipartBody.Builder body(String tid) {
        return RequestBodyUtil.retrunMultipartBody().addFormDataPart("tid", tid);
    }

    /** An order pushed to the surveyor, grabbed and arrived at, as MapActivity leaves it. */
    private OrderBean arrived() {
        // The server pushes an order to this surveyor and returns its JSON, which is stored
        // locally the same way a received push is.
        String json = server.dispatch("13800000002", null);
        MessageMapJDBCUtil.getInstance().saveOrder(json);
        OrderBean order = new Gson().fromJson(json, OrderBean.class);
        // The device location is set to the order's own point, so the grab, arrive and submit
        // requests all report the scene spot.
        LocationService.nowLocation = order.arise_point;
        // Each step must answer code 0; a non-zero code fails the test here instead of later on
        // the screen.
        assertEquals(0, api.grabOrder(body(order.tid).addFormDataPart("point", order.arise_point).build()).toBlocking().single().code);
        assertEquals(0, api.taskArrive(body(order.tid).addFormDataPart("point", order.arise_point).build()).toBlocking().single().code);
        return order;
    }

    /** The order's nine photos sent and submitted as the app sends them, then approved; the submit reply. */
    private TaskSubmitBean approved(OrderBean order) {
        // Nine tags, the same count as SLOTS; each upload carries a one-byte body, since only the
        // request is needed and the image content is never checked.
        for (String tag : "SFZ JSZ XSZ BXDD CLZQ CLYQ CLZH CLYH CLJH".split(" ")) {
            api.uploadImage(body(order.tid).addFormDataPart("tag", tag).addFormDataPart("uploadfile", tag + ".jpg",
                    RequestBody.create(MediaType.parse("image/jpg"), new byte[]{1})).build()).toBlocking().single();
        }
        TaskSubmitBean submitted = api.taskSubmit(body(order.tid).addFormDataPart("note", "")
                .addFormDataPart("point", order.arise_point).build()).toBlocking().single().data;
        // approve returns false until the server can approve; asserting it here makes every caller
        // get an approved task.
        assertTrue(server.approve(order.tid));
        return submitted;
    }

    private PrepareDataActivity open(OrderBean order) {
        // setup runs create, start and resume; the order reaches the screen as the serializable
        // extra under "grab_order_bean".
        screen = Robolectric.buildActivity(PrepareDataActivity.class, new Intent().putExtra("grab_order_bean", order)).setup();
        return prepare = screen.get();
    }

    private View slot(int id) {
        // Each tile is a compound view, and the tap listener sits on its inner ll_content rather
        // than on the outer id.
        return prepare.findViewById(id).findViewById(R.id.ll_content);
    }

    /** A tap on an empty tile; CameraActivity opens and the camera app answers it. */
    private void photo(View tile) throws Exception {
        tile.performClick();
        // Reads the next started intent, so each tap must start exactly one activity, and that
        // activity must be CameraActivity.
        Intent camera = shadowOf(prepare).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // The camera screen is built from the captured intent and Host answers it with a picture;
        // the assert fails the test if no picture is delivered.
        assertTrue(Host.answerPicture(Robolectric.buildActivity(CameraActivity.class, camera).setup().get()));
    }

    private void fill() throws Exception {
        for (int id : SLOTS) {
            photo(slot(id));
        }
    }

    /** A tap on a tile with a photo opens its full-size preview; delete empties the tile. */
    private void delete(View tile) {
        tile.performClick();
        // The preview is the latest dialog, so the delete button must be pressed before any other
        // dialog opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_delete).performClick();
    }

    /** The operator approves (no reason) or rejects the task once it is submitted. */
    private void review(String tid, String reason) throws InterruptedException {
        // Reset first, so a decision left over from an earlier call cannot end this wait at once.
        decided = false;
        // approve or reject is retried on each poll until the server accepts it, that is until the
        // screen's submit has reached it; once it returns true the short-circuit stops any further
        // call.
        waitFor(() -> decided || (decided = reason == null ? server.approve(tid) : server.reject(tid, reason)));
    }

    private Intent submitAndApprove(OrderBean order) throws InterruptedException {
        prepare.findViewById(R.id.bt_upload).performClick();
        review(order.tid, null);
        // The screen finishes once it learns of the approval, so waiting for isFinishing means the
        // started activity is now recorded.
        waitFor(prepare::isFinishing);
        return shadowOf(prepare).getNextStartedActivity();
    }

    @Test
    public void ninePhotosAndADamagePhotoAreSubmittedAndTheApprovalOpensTheReward() throws Exception {
        OrderBean order = arrived();
        open(order);
        fill();
        RecyclerView grid = prepare.findViewById(R.id.recyclerView);
        // The damage grid starts with one tile; after its photo lands, runFor lets the grid
        // update, and the count of two shows a second tile added.
        photo(grid.getChildAt(0).findViewById(R.id.imageUploadView_damage));
        runFor(10);
        assertEquals(2, grid.getAdapter().getItemCount());

        Intent next = submitAndApprove(order);
        assertEquals(CompletedActivity.class.getName(), next.getComponent().getClassName());
        // 80.0 is the reward the test server puts on the dispatched order, passed on as the
        // "money" extra.
        assertEquals(80.0, next.getDoubleExtra("money", 0), 0);
        // The share link in the submit reply must point at the test server's port.
        assertEquals(server.port(), android.net.Uri.parse(((TaskSubmitBean) next.getSerializableExtra("taskSubmit")).share_link).getPort());
        // Approval removes the order from the local store that arrived filled.
        assertTrue(MessageMapJDBCUtil.getInstance().getOrderList().isEmpty());
    }

    @Test
    public void aRejectionShowsTheReasonAndARetakenPhotoSubmittedAgainIsApproved() throws Exception {
        OrderBean order = arrived();
        open(order);
        fill();
        prepare.findViewById(R.id.bt_upload).performClick();
        review(order.tid, "行驶证照片模糊");
        // The reason dialog appears only after the screen's next poll, so the wait checks for its
        // message view rather than for any dialog.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_msg) != null);
        Dialog reason = ShadowDialog.getLatestDialog();
        assertEquals("行驶证照片模糊", ((TextView) reason.findViewById(R.id.tv_dialog_msg)).getText().toString());
        reason.findViewById(R.id.bt_confirm).performClick();

        // After a rejection the car-license tile still holds its photo, so it must be emptied
        // before a new photo can be taken.
        delete(slot(R.id.imageUploadView_car_license));
        photo(slot(R.id.imageUploadView_car_license));
        assertEquals(CompletedActivity.class.getName(), submitAndApprove(order).getComponent().getClassName());
    }

    @Test
    public void aTaskVoidedDuringReviewIsReported() throws Exception {
        OrderBean order = arrived();
        open(order);
        fill();
        prepare.findViewById(R.id.bt_upload).performClick();
        // Waits until the loading dialog shows the reviewing message, that is until the screen is
        // polling, before the task is voided on the server.
        waitFor(() -> "正在审核中".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_loading_msg)).getText().toString()));
        api.cancelSurvey(body(order.tid).addFormDataPart("reason", "客户已撤销报案").build()).toBlocking().single();
        waitFor(() -> "任务无效".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog must be gone and the screen must stay open once the void is reported.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(prepare.isFinishing());
    }

    /** The network drops (the server's address stops answering) or comes back. */
    private void network(boolean up) throws IOException {
        // When up is true the real server port is used again.
        int port = server.port();
        if (!up) {
            // Port 0 asks the OS for a free port; the socket closes at the end of the try, so that
            // port then refuses connections and every request fails as if the network were down.
            try (ServerSocket closed = new ServerSocket(0)) {
                port = closed.getLocalPort();
            }
        }
        System.setProperty("juins.server", "http://localhost:" + port + "/");
        // The property must be set before the reset, so the reset uses the new address.
        HttpService.reSet();
    }

    private static long uploads() {
        // Counts outgoing upload requests from the okhttp log lines, which begin "--> POST" for
        // each request sent.
        return ShadowLog.getLogsForTag("okhttp").stream().filter(log -> log.msg.startsWith("--> POST") && log.msg.contains("task/upload")).count();
    }

    private static String loadingText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_loading_msg)).getText().toString();
    }

    @Test
    public void leavingDuringTheReviewStopsItsPolling() throws Exception {
        open(arrived());
        fill();
        prepare.findViewById(R.id.bt_upload).performClick();
        waitFor(() -> "正在审核中".equals(loadingText()));
        // Back during the review asks first, so the confirm button is pressed before the activity
        // is torn down.
        prepare.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        screen.pause().stop().destroy();
        // Seven seconds of main-looper time pass, so any poll still scheduled would have run by
        // then.
        runFor(7000);
        // Nothing may remain queued for the destroyed screen.
        assertFalse(queued(PrepareDataActivity.class));
    }

    @Test
    public void aSubmitThatCannotReachTheServerIsShownAndCanBeSentAgain() throws Exception {
        OrderBean order = arrived();
        open(order);
        fill();
        prepare.findViewById(R.id.bt_upload).performClick();
        // The network drops once the ninth photo is sent, before the screen hears back.
        ShadowLooper looper = shadowOf(getMainLooper());
        // The main looper is stepped one task at a time, sleeping 1 ms when idle, until nine
        // upload requests are logged, capped at 100000 passes so a stalled upload cannot hang the
        // test.
        for (int i = 0; i < 100000 && uploads() < 9; i++) {
            if (looper.isIdle()) Thread.sleep(1); else looper.runOneTask();
        }
        network(false);
        waitFor(() -> "网络访问错误，请稍后重试".equals(loadingText()));
        network(true);
        // Two seconds let the error settle before the same button is pressed again in
        // submitAndApprove.
        runFor(2000);
        assertEquals(CompletedActivity.class.getName(), submitAndApprove(order).getComponent().getClassName());
    }

    @Test
    public void aMissingFixedPhotoSendsNothing() throws Exception {
        open(arrived());
        fill();
        delete(slot(R.id.imageUploadView_carriage));
        prepare.findViewById(R.id.bt_upload).performClick();
        // With one fixed tile empty, the screen refuses with a toast and shows no loading dialog,
        // so no request is sent.
        assertEquals("请拍完所有照片", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theRewardShowsEverySharePostsTheSubmitReplyAndContinueGoesToListening() throws Exception {
        OrderBean order = arrived();
        // The reward screen is built directly with the same extras PrepareDataActivity passes: the
        // reward and the approved submit reply.
        CompletedActivity completed = Robolectric.buildActivity(CompletedActivity.class, new Intent()
                .putExtra("money", order.reward).putExtra("taskSubmit", approved(order))).setup().get();
        // The 80 reward is shown with two decimals after the currency sign and a space.
        assertEquals("￥ 80.00", ((TextView) completed.findViewById(R.id.tv_reward)).getText().toString());
        for (int row : new int[]{R.id.ll_qq, R.id.ll_qzone, R.id.ll_wechat, R.id.ll_wechat_moments, R.id.ll_wechat_favorite, R.id.ll_sina_weibo}) {
            // The share sheet closes after each choice, so it is reopened for every one of the six
            // rows.
            completed.findViewById(R.id.bt_share).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            sheet.findViewById(row).performClick();
            runFor(10);
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
            assertFalse(sheet.isShowing());
        }
        completed.findViewById(R.id.bt_continue_listen).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(completed).getNextStartedActivity().getComponent().getClassName());
    }

    private static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void completedOrdersShowNoDataThenTheApprovedTaskOnRefresh() throws Exception {
        CompletedOrderActivity completed = Robolectric.buildActivity(CompletedOrderActivity.class).setup().get();
        // With no completed tasks the first load ends in the no-data view.
        waitFor(() -> completed.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        OrderBean order = arrived();
        approved(order);
        runFor(2000); // the first load's header closes before the next pull
        // autoRefresh(true) starts the same pull-to-refresh a user drag would.
        completed.<in.srain.cube.views.ptr.PtrFrameLayout>findViewById(R.id.pull_to_refresh_layout).autoRefresh(true);
        RecyclerView list = completed.<com.jaydenxiao.common.commonwidget.MultiRecycleView>findViewById(R.id.multiRecyclerView).getRecyclerView();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Lets the list bind the row views so findViewHolderForAdapterPosition finds position 0.
        runFor(10);
        assertEquals(View.GONE, completed.findViewById(R.id.tv_no_data).getVisibility());
        assertEquals(order.arise_address, row(list, 0, R.id.tv_order_address));
        // The fee is the 80 reward formatted to two decimals.
        assertEquals("80.00", row(list, 0, R.id.tv_order_fee));
        assertEquals("现场查勘", row(list, 0, R.id.tv_type_name));
    }

    @Test
    public void theCompletedListPagesOnUntilAnEmptyPage() throws Exception {
        RecyclerView list = firstPageOfElevenCompleted();
        // Scrolling far past the end triggers the next page: 10 rows become 11, and a second load
        // finds an empty page and reports it with a toast.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        list.scrollBy(0, 100000);
        waitFor(() -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNextPageThatFailsIsAskedForAgain() throws Exception {
        RecyclerView list = firstPageOfElevenCompleted();
        network(false);
        list.scrollBy(0, 100000);
        waitFor(() -> "网络访问错误，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        network(true);
        // Scrolling up and then back down again is needed to ask for the failed page a second
        // time; it then arrives, giving 11 rows.
        list.scrollBy(0, -500);
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
    }

    /** Eleven approved orders; the completed-orders screen shows its first page of ten. */
    private RecyclerView firstPageOfElevenCompleted() throws Exception {
        // Each pass dispatches, arrives, submits and approves one order, so the server holds
        // eleven completed tasks.
        for (int i = 0; i < 11; i++) {
            approved(arrived());
        }
        CompletedOrderActivity completed = Robolectric.buildActivity(CompletedOrderActivity.class).setup().get();
        RecyclerView list = completed.<com.jaydenxiao.common.commonwidget.MultiRecycleView>findViewById(R.id.multiRecyclerView).getRecyclerView();
        // The list loads ten rows per page, so the eleventh is left for the next page.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        return list;
    }
}
