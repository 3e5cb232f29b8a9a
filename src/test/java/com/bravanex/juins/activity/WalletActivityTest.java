/*
 * Tests the wallet screens against the test server: the balance and withdrawal log with paging,
 * withdrawals and their refusals, the bank-card list with deletion, and adding a card. Screens are
 * chained as Android would: next builds the activity the previous one started, and returnTo hands
 * a finished screen's result back to its caller, so the calling screen reloads. Cards and
 * withdrawals can also be made straight through the API to seed state before a screen opens. Every
 * test logs in first as one of two test users.
 */
package com.bravanex.juins.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.bravanex.juins.Host;
import com.bravanex.juins.R;
import com.bravanex.juins.ServerTest;
import com.bravanex.juins.activity.bean.WalletCardBean;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.network.ApiImp;
import com.bravanex.juins.util.RequestBodyUtil;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonwidget.MultiRecycleView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J16 wallet, J17 withdraw, J18 bank cards, J19 add a card.
 */
public class WalletActivityTest extends ServerTest {

    /** The screen the activity opened last, built as Android would. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the next started intent, so it must be called once per started screen, in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The finished screen hands its result back to the one that opened it. */
    private static void returnTo(Activity caller, Activity done) {
        // Only a finishing screen has a final result code and result intent to hand back.
        assertTrue(done.isFinishing());
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static RecyclerView log(Activity wallet) {
        // The log is the RecyclerView inside the MultiRecycleView.
        return ((MultiRecycleView) wallet.findViewById(R.id.rv_view)).getRecyclerView();
    }

    private static int rows(Activity wallet) {
        return log(wallet).getAdapter().getItemCount();
    }

    /** A card added through the server's own path, as an earlier session would. */
    private static void addCard(String bank, String cardno) {
        ApiImp.get(MainApplication.getAppContext()).addBankCard(RequestBodyUtil.retrunMultipartBody()
                .addFormDataPart("bank", bank).addFormDataPart("cardno", cardno).build()).toBlocking().first();
    }

    private static WalletActivity wallet() throws Exception {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // The balance text is empty until the balance reply arrives, so a non-empty text means the
        // first load is done.
        waitFor(() -> text(wallet, R.id.tv_money).length() > 0);
        return wallet;
    }

    /** From the wallet to the withdrawal screen with the first card chosen in the card list. */
    private static WalletWithdrawalsActivity withdrawWithFirstCard(WalletActivity wallet) throws Exception {
        wallet.findViewById(R.id.btn_withdrawals).performClick();
        WalletWithdrawalsActivity withdraw = next(wallet, WalletWithdrawalsActivity.class);
        withdraw.findViewById(R.id.ll_select_card).performClick();
        WalletCardActivity cards = next(withdraw, WalletCardActivity.class);
        ListView list = cards.findViewById(R.id.lv_bank_list);
        waitFor(() -> list.getChildCount() > 0);
        // Tapping a row picks that card, and the card screen then finishes with it as its result.
        Host.tapRow(list, 0);
        returnTo(withdraw, cards);
        return withdraw;
    }

    @Test
    public void theWalletShowsTheBalanceAndItsLogPageByPage() throws Exception {
        logInAs("13800000002");
        WalletActivity wallet = wallet();
        // The test user starts with a balance of 50.0 and an empty log.
        assertEquals("50.0", text(wallet, R.id.tv_money));
        assertTrue(wallet.findViewById(R.id.btn_withdrawals).isEnabled());
        waitFor(() -> wallet.findViewById(R.id.tv_no_data).isShown());

        addCard("ICBC", "6222020200112233445");
        // Eleven withdrawals of 1, made through the API, give 11 log entries and leave 39 of the
        // 50.
        for (int i = 0; i < 11; i++) {
            ApiImp.get(MainApplication.getAppContext()).extract(RequestBodyUtil.retrunMultipartBody()
                    .addFormDataPart("id", "1").addFormDataPart("money", "1").build()).toBlocking().first();
        }
        WalletActivity paged = wallet();
        // A fresh wallet loads ten rows per page; scrolling to the end fetches the eleventh, and a
        // further scroll finds nothing more, so the count stays 11.
        waitFor(() -> rows(paged) == 10);
        assertFalse(paged.findViewById(R.id.tv_no_data).isShown());
        RecyclerView log = log(paged);
        log.scrollBy(0, 10000);
        waitFor(() -> rows(paged) == 11);
        log.scrollBy(0, 10000);
        runFor(500);
        assertEquals(11, rows(paged));

        // A withdrawal made after paging reloads the log from its first page.
        WalletWithdrawalsActivity withdraw = withdrawWithFirstCard(paged);
        type(withdraw.getWindow().getDecorView(), R.id.et_money, "2");
        withdraw.findViewById(R.id.btn_withdrawals).performClick();
        confirm();
        waitFor(withdraw::isFinishing);
        returnTo(paged, withdraw);
        // 39 minus the 2 just withdrawn gives 37.0, and the log reloads to its first ten rows.
        waitFor(() -> "37.0".equals(text(paged, R.id.tv_money)) && rows(paged) == 10);
        log.scrollToPosition(0);
        runFor(100);
        // The newest entry, the 2 withdrawal, is at the top, formatted to two decimals with a
        // minus sign.
        assertEquals("-2.00元", ((TextView) log.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_money)).getText().toString());

        log.scrollBy(0, 10000);
        // The log now holds twelve entries, so scrolling on fetches rows 11 and 12.
        waitFor(() -> rows(paged) == 12);
        ((PtrFrameLayout) paged.findViewById(R.id.pull_to_refresh_layout)).autoRefresh();
        // Pull-to-refresh also reloads from the first page of ten.
        waitFor(() -> rows(paged) == 10);
    }

    @Test
    public void aLapsedSessionOnTheWalletIsNotShownAsANetworkError() throws Exception {
        logInAs("13800000002");
        // Replaces the valid token, so the wallet's requests are made with a session the server no
        // longer accepts.
        ACache.get(MainApplication.getAppContext()).put("token", "lapsed");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        runFor(100);
        // The balance stays empty and no toast appears, so the lapsed session is not reported as a
        // network error.
        assertEquals("", text(wallet, R.id.tv_money));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWithdrawalLowersTheBalanceAndAddsALogRow() throws Exception {
        logInAs("13800000002");
        addCard("CMB", "6225880011112222");
        WalletActivity wallet = wallet();
        WalletWithdrawalsActivity withdraw = withdrawWithFirstCard(wallet);
        assertEquals("招商银行", text(withdraw, R.id.tv_bank_name));
        assertEquals("尾号 2222", text(withdraw, R.id.tv_bank_number));
        assertEquals("50.0", text(withdraw, R.id.tv_balance));
        // The field keeps at most two decimals, so "20.456" reads back as "20.45".
        type(withdraw.getWindow().getDecorView(), R.id.et_money, "20.456");
        assertEquals("20.45", text(withdraw, R.id.et_money));
        withdraw.findViewById(R.id.btn_withdrawals).performClick();
        confirm();
        waitFor(withdraw::isFinishing);
        returnTo(wallet, withdraw);
        // 50 minus 20.45 leaves 29.55, and the log gains its first row.
        waitFor(() -> "29.55".equals(text(wallet, R.id.tv_money)) && rows(wallet) == 1);
        RecyclerView log = log(wallet);
        assertEquals("-20.45元", ((TextView) log.getChildAt(0).findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void anAmountOverTheBalanceIsRefusedWithTheServersCodeAndAnEmptyOneSendsNothing() throws Exception {
        logInAs("13800000002");
        addCard("CMB", "6225880011112222");
        WalletWithdrawalsActivity withdraw = withdrawWithFirstCard(wallet());
        // With the amount empty the screen refuses with a toast, and no confirm dialog is showing.
        withdraw.findViewById(R.id.btn_withdrawals).performClick();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Lets the first toast pass before the next press.
        runFor(10);

        // 60 is over the 50 balance; the refusal comes from the server after the confirm, and the
        // screen stays open.
        type(withdraw.getWindow().getDecorView(), R.id.et_money, "60");
        withdraw.findViewById(R.id.btn_withdrawals).performClick();
        confirm();
        waitFor(() -> "余额不足！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(withdraw.isFinishing());
    }

    @Test
    public void cardsAreListedWithTheirBankIconsAndADeletedCardStaysGone() throws Exception {
        logInAs("13800000002");
        addCard("ICBC", "6222020200112233445");
        addCard("PSBC", "6217990011112222");
        WalletActivity wallet = wallet();
        wallet.findViewById(R.id.tv_bar_right).performClick();
        WalletCardActivity cards = next(wallet, WalletCardActivity.class);
        SwipeMenuListView list = cards.findViewById(R.id.lv_bank_list);
        // Both cards are listed, each with the icon for its bank.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(R.mipmap.ic_gongshang, ((WalletCardBean) list.getAdapter().getItem(0)).icon_id);
        assertEquals(R.mipmap.ic_youzheng, ((WalletCardBean) list.getAdapter().getItem(1)).icon_id);

        // Swiping the first row opens its delete action, which asks for confirmation.
        Host.swipeRow(list, 0, -1);
        confirm();
        waitFor(() -> list.getAdapter().getCount() == 1);
        // A newly built card screen reloads from the server, so the deletion is shown to have
        // persisted there.
        WalletCardActivity reloaded = Robolectric.buildActivity(WalletCardActivity.class).setup().get();
        SwipeMenuListView again = reloaded.findViewById(R.id.lv_bank_list);
        waitFor(() -> again.getChildCount() == 1);
        assertEquals("邮政储蓄银行", ((WalletCardBean) again.getAdapter().getItem(0)).bank_name);
    }

    @Test
    public void aCardIsAddedFromTheCachedBankListAndADuplicateIsRefused() throws Exception {
        logInAs("13800000002");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home screen caches the bank list, and the add-card screen chooses banks from it, so
        // the wait must come first.
        waitFor(() -> ACache.get(home).getAsObject("BankList") != null);
        home.findViewById(R.id.ll_income).performClick();
        WalletActivity wallet = next(home, WalletActivity.class);
        wallet.findViewById(R.id.tv_bar_right).performClick();
        WalletCardActivity cards = next(wallet, WalletCardActivity.class);
        ListView list = cards.findViewById(R.id.lv_bank_list);
        // Two passes with the same card number: the first adds it, the second is refused as a
        // duplicate.
        for (int i = 0; i < 2; i++) {
            cards.findViewById(R.id.tv_bar_right).performClick();
            WalletAddCardActivity add = next(cards, WalletAddCardActivity.class);
            // The cardholder name is filled in from the user's real name.
            assertEquals("王芳", text(add, R.id.ed_user_name));
            add.findViewById(R.id.ll_select_bank).performClick();
            SelectBankActivity banks = next(add, SelectBankActivity.class);
            ListView bankRows = banks.findViewById(R.id.list_view);
            // Seven banks are listed; only rows with a bound view can be tapped, so the loop walks
            // getChildCount.
            assertEquals(7, bankRows.getCount());
            for (int row = 0; row < bankRows.getChildCount(); row++) {
                if ("工商银行".equals(((TextView) bankRows.getChildAt(row).findViewById(R.id.tv_bank_name)).getText().toString())) {
                    bankRows.getChildAt(row).performClick();
                }
            }
            returnTo(add, banks);
            assertEquals("工商银行", text(add, R.id.tv_bank_name));
            // Fifteen digits are refused by the local check with a toast, before any request.
            type(add.getWindow().getDecorView(), R.id.ed_bank_number, "622202020011223");
            add.findViewById(R.id.btn_submit).performClick();
            assertEquals("请输入正确银行卡号", ShadowToast.getTextOfLatestToast());
            runFor(10);
            // The nineteen-digit number passes the local check and is sent after the confirm
            // dialog.
            type(add.getWindow().getDecorView(), R.id.ed_bank_number, "6222020200112233445");
            add.findViewById(R.id.btn_submit).performClick();
            confirm();
            if (i == 1) {
                waitFor(() -> "该银行卡号已经存在，请不要重复添加".equals(ShadowToast.getTextOfLatestToast()));
                assertFalse(add.isFinishing());
                break;
            }
            waitFor(add::isFinishing);
            returnTo(cards, add);
            waitFor(() -> list.getChildCount() == 1);
            // The new card is listed by the last four digits of its number.
            assertEquals("3445", ((TextView) list.getChildAt(0).findViewById(R.id.tv_bank_number)).getText().toString());
        }
    }

    @Test
    public void withoutARealNameAddingACardLeadsToTheRealNameCheck() throws Exception {
        // This user has no real name on record.
        logInAs("13800000001");
        WalletAddCardActivity add = Robolectric.buildActivity(WalletAddCardActivity.class).setup().get();
        // The add-card screen asks for the real-name check as soon as it opens.
        assertEquals("您未实名认证", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)).getText().toString());
        confirm();
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(RealNameActivity.class.getName(), next.getComponent().getClassName());
        // The type extra tells the real-name screen that it was opened for adding a card.
        assertEquals("AddBankCard", next.getStringExtra("type"));
    }
}
