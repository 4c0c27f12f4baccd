/*
 * Exercises the message centre. MessgeActivity shows a grid of five categories, and tapping a cell
 * swaps in a MessageChileFragment that pages its list from the test server, with a footer that
 * reports the load state. The messages field holds the activity under test, and every view helper
 * below reads from it, so openMessages must run first in each test. Some tests log in through the
 * activity's performLogin before opening a list, while others stay logged out to see the refusal.
 * Detail and web screens are built from the intents that the lists and rows start.
 */
package com.jaldario.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.e.a.a.b.b.d;
import com.jaldario.merchant.activity.MessageDetailActivity;
import com.jaldario.merchant.activity.MessgeActivity;
import com.jaldario.merchant.activity.ShopMallMessageActivity;
import com.jaldario.merchant.activity.WebViewActivity;
import com.jaldario.merchant.adapter.MyCenterAdapter;
import com.jaldario.merchant.entity.MessageDetail;
import com.jaldario.merchant.fragment.MessageChileFragment;
import com.jaldario.merchant.fragment.MessageFragment;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;

public class MessagesTest extends ServerTestBase {

    /**
     * Set by openMessages, and read by categories, footer, listView, badge and openCategory.
     */
    private MessgeActivity messages;

    /**
     * With login true, the test signs in through the activity's own performLogin and waits for the
     * callback to report success. With false, it stays logged out.
     */
    private MessgeActivity openMessages(boolean login) {
        messages = start(MessgeActivity.class, new Intent());
        if (login) {
            // A one-element array is used because the lambda can only capture effectively final
            // locals. The flag stays false on a failed login, so the wait below only ends on
            // success.
            boolean[] done = {false};
            messages.performLogin(PHONE, d.c(PASSWORD), true, r -> done[0] = r.success);
            waitFor(() -> done[0]);
        }
        return messages;
    }

    private RecyclerView categories() {
        return messages.findViewById(R.id.message_recyclerView);
    }

    /** Taps a category and waits until its first page has answered. */
    private MessageChileFragment openCategory(int index) {
        // After the click, the category's list fragment replaces the grid in message_container.
        // The footer turning visible is taken as the sign that the first page has answered.
        click(categories().getChildAt(index));
        MessageChileFragment list = (MessageChileFragment) messages.getSupportFragmentManager().findFragmentById(R.id.message_container);
        waitFor(() -> footer().getVisibility() == View.VISIBLE);
        return list;
    }

    private TextView footer() {
        return messages.findViewById(R.id.load_more_footer);
    }

    private ListView listView() {
        return messages.findViewById(R.id.listView);
    }

    @Test
    public void categoriesOpenTheirListAndBackReturns() {
        openMessages(true);
        assertEquals("消息", ((TextView) messages.findViewById(R.id.title_tv)).getText().toString());
        RecyclerView grid = categories();
        // There are five cells in fixed order, and each cell's name and icon resource are checked
        // against the arrays at the same index.
        assertEquals(5, grid.getChildCount());
        String[] names = {"订单消息", "配送消息", "提现消息", "推广消息", "系统消息"};
        int[] icons = {R.drawable.message_dd, R.drawable.message_ps, R.drawable.message_tx, R.drawable.message_tg, R.drawable.message_xt};
        for (int i = 0; i < 5; i++) {
            View cell = grid.getChildAt(i);
            assertEquals(names[i], ((TextView) cell.findViewById(R.id.item_name)).getText().toString());
            // getCreatedFromResId gives the drawable resource that the image was loaded from.
            assertEquals(icons[i], shadowOf(((ImageView) cell.findViewById(R.id.item_img)).getDrawable()).getCreatedFromResId());
        }
        MessageChileFragment list = openCategory(0);
        // The first cell (index 0) is handed position "1" in the fragment's arguments, so
        // positions are one-based and passed as strings.
        assertEquals("1", list.getArguments().getString("position"));
        // A first page holds ten rows, and row 0 carries the newest order message.
        assertEquals(10, list.mAdapter.getCount());
        View row = listView().getChildAt(0);
        assertEquals("新订单 DD20240623", ((TextView) row.findViewById(R.id.order_status)).getText().toString());
        assertEquals("您有一笔新订单 DD20240623，请及时处理。", ((TextView) row.findViewById(R.id.message_content)).getText().toString());
        assertEquals("2024-06-30 20:00", ((TextView) row.findViewById(R.id.message_time)).getText().toString());
        // Back pops the list fragment, the grid fragment returns, and its five cells are laid out
        // again.
        messages.onBackPressed();
        waitFor(() -> messages.getSupportFragmentManager().findFragmentById(R.id.message_container) instanceof MessageFragment);
        waitFor(() -> categories().getChildCount() == 5);
    }

    @Test
    public void pagingReachesTheLastPageAndRefreshStartsOver() {
        openMessages(true);
        MessageChileFragment list = openCategory(0);
        // Paging works like this: the first page has 10 rows, one footer tap brings 20, and a
        // second brings 23. The last page therefore has 3 rows, fewer than 10, and the footer
        // switches to its no-more text.
        assertEquals("点击加载更多", footer().getText().toString());
        click(footer());
        waitFor(() -> list.mAdapter.getCount() == 20);
        click(footer());
        waitFor(() -> list.mAdapter.getCount() == 23);
        waitFor(() -> "没有更多数据了".equals(footer().getText().toString()));
        // A tap after the last page requests nothing more, and the footer text stays the same.
        click(footer());
        assertEquals("没有更多数据了", footer().getText().toString());
        // onRefreshBegin with null starts again from the first page, so the count drops back to 10
        // and the footer offers more again.
        list.onRefreshBegin(null);
        waitFor(() -> list.mAdapter.getCount() == 10);
        waitFor(() -> "点击加载更多".equals(footer().getText().toString()));
    }

    @Test
    public void replyAfterLeavingTheListIsDropped() {
        openMessages(true);
        // performClick plus executePendingTransactions swaps in the list and sends its first
        // request. Back then removes the list before that reply can arrive.
        categories().getChildAt(0).performClick();
        messages.getSupportFragmentManager().executePendingTransactions();
        messages.onBackPressed();
        // The list's first page lands after its views are gone.
        waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // The grid must be laid out again with all five cells after the late reply.
        waitFor(() -> categories().getChildCount() == 5);
    }

    @Test
    public void badgeShowsTheLatestCount() {
        openMessages(false);
        // The grid's adapter is driven directly, with no login and no server call.
        MyCenterAdapter adapter = (MyCenterAdapter) categories().getAdapter();
        // Badges are set by cell index with the count as a string, and the cells change only after
        // notifyDataSetChanged.
        adapter.setBadge(0, "3");
        adapter.notifyDataSetChanged();
        waitFor(() -> "3".equals(badge()));
        // A count of 150 is shown as 99+, while a count of 3 is shown as given.
        adapter.setBadge(0, "150");
        adapter.notifyDataSetChanged();
        waitFor(() -> "99+".equals(badge()));
    }

    /** The badge on the first category, null while it has none. */
    private String badge() {
        // When a badge is present, the cell's first child is a FrameLayout whose second child is
        // the badge text. Otherwise the first child is some other view, and null is returned.
        View item = ((ViewGroup) categories().getChildAt(0)).getChildAt(0);
        return item instanceof FrameLayout ? ((TextView) ((ViewGroup) item).getChildAt(1)).getText().toString() : null;
    }

    @Test
    public void emptyCategoryShowsTheEmptyImage() {
        openMessages(true);
        // Index 3 is the fourth category, and its list comes back empty. The empty image shows and
        // the list view is GONE, while the footer still becomes visible, which openCategory waits
        // for.
        MessageChileFragment list = openCategory(3);
        assertEquals(0, list.mAdapter.getCount());
        assertEquals(View.VISIBLE, messages.findViewById(R.id.empty_image).getVisibility());
        assertEquals(View.GONE, listView().getVisibility());
    }

    @Test
    public void rowOpensItsMessage() {
        openMessages(true);
        // Index 4 is the last category, and row 1 (the second row) is then tapped.
        openCategory(4);
        ListView listView = listView();
        listView.performItemClick(listView.getChildAt(1), 1, 1);
        Intent intent = shadowOf(messages).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The detail screen is built from the started intent, which also carries the tapped
        // MessageDetail as a Serializable under the key message.
        MessageDetailActivity detail = start(MessageDetailActivity.class, intent);
        assertEquals("消息详情", ((TextView) detail.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("商家协议更新", ((TextView) detail.findViewById(R.id.message_title)).getText().toString());
        assertEquals("2024-06-01 10:00", ((TextView) detail.findViewById(R.id.message_time)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.message_content)).getText().toString().contains("入驻协议"));
        assertEquals("商家协议更新", ((MessageDetail) intent.getSerializableExtra("message")).getMessageTitle());
    }

    @Test
    public void listNeedsALogin() {
        // Logged out, the first category's request is refused: a toast asks for a login and the
        // footer offers a retry.
        openMessages(false);
        click(categories().getChildAt(0));
        assertEquals("请先登录", waitForToast());
        assertEquals("加载失败，点击重试", footer().getText().toString());
    }

    @Test
    public void agreementsOpenTheirPages() {
        // Each of the three rows starts WebViewActivity with a title and a page address under
        // result. The address is built from a common base plus the page name, and the arrays pair
        // row, title and page by index.
        ShopMallMessageActivity screen = start(ShopMallMessageActivity.class, new Intent());
        assertEquals("协议与通知", ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
        int[] rows = {R.id.shangcheng_zhangcheng, R.id.shangcheng_xieyi, R.id.shangcheng_yingsi};
        String[] titles = {"优选商城章程", "优选商家入驻协议", "隐私政策"};
        String[] pages = {"rule.html", "bAgreement0613.html", "privacy.html"};
        for (int i = 0; i < 3; i++) {
            click(screen.findViewById(rows[i]));
            Intent intent = shadowOf(screen).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(titles[i], intent.getStringExtra("title"));
            assertEquals("https://center.shop.example/view/agreement/" + pages[i], intent.getStringExtra("result"));
        }
    }
}
