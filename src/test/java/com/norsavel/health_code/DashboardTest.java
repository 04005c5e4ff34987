/*
 * Tests the dashboard screens against the test server's data. It covers the home screen's totals
 * for one project or another, the head-count tabs and their person lists, and the unmatched list
 * by date with paging. It also covers gate details, devices and bed space, and how screens behave
 * when a request fails. Screens are opened by a tap and then rebuilt from the started Intent with
 * follow. rows counts only the adapter's data, while row takes an adapter position, so in a list
 * with a header at position 0 the first data row is row 1.
 */
package com.norsavel.health_code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norsavel.health_code.f_dashboard.activity.DashboardActivity;
import com.norsavel.health_code.f_dashboard.activity.DashboardBedRoomActivity;
import com.norsavel.health_code.f_dashboard.activity.DashboardCompanyBedActivity;
import com.norsavel.health_code.f_dashboard.activity.DashboardHCSPersonListActivity;
import com.norsavel.health_code.f_dashboard.activity.DashboardHcsInfoActivity;
import com.norsavel.health_code.f_dashboard.activity.DashboardHcsSubConListActivity;
import com.norsavel.health_code.f_dashboard.activity.DashboardHeadcountPersonListActivity;
import com.norsavel.health_code.f_dashboard.activity.DashboardHomeActivity;
import com.norsavel.health_code.f_swab.activity.TestKotlinActivity;
import com.norsavel.health_code.home.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

public class DashboardTest extends AppTest {
    private MainActivity main;

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity logIn() throws Exception {
        main = MainScreenTest.logInAndOpenMain("81234567", "123456");
        // Waits until the main screen shows its dashboard part before any tile is tapped.
        waitFor(() -> main.findViewById(R.id.ll_dashboard_content).getVisibility() == View.VISIBLE);
        return main;
    }

    private static <T extends Activity> T follow(Activity from, Class<T> to) {
        // Builds the activity of the given class from the next Intent that the screen started for
        // it.
        return Robolectric.buildActivity(to, started(from, to)).setup().get();
    }

    private DashboardHomeActivity openHome() throws Exception {
        logIn().findViewById(R.id.rl_device_content).performClick();
        DashboardHomeActivity home = follow(main, DashboardHomeActivity.class);
        // The bed-space total reaching 6 marks the home data as loaded.
        waitFor(() -> text(home.findViewById(R.id.tv_bed_space_total_num)).equals("6"));
        return home;
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling and a layout pass come first, because findViewHolderForAdapterPosition gives
        // null for a position that has no bound view.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int rows(RecyclerView list) {
        // Counts the data only, without header or footer: three companies behind a header count as
        // 3 here, though the adapter holds 4 items.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** The list of a tab of DashboardActivity; its header (position 0) holds the totals. */
    private static RecyclerView tab(DashboardActivity dashboard, int position) {
        ViewPager pager = dashboard.findViewById(R.id.vp_content);
        Fragment fragment = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position);
        return fragment.getView().findViewById(R.id.more_list);
    }

    @Test
    public void homeShowsTheFirstProjectAndAnotherOnePicked() throws Exception {
        DashboardHomeActivity home = openHome();
        assertEquals("Marina Tower", text(home.findViewById(R.id.tv_project)));
        waitFor(() -> text(home.findViewById(R.id.tv_head_count_onsite)).equals("4")
                && text(home.findViewById(R.id.tv_biometric_total)).equals("2"));
        RecyclerView gates = home.findViewById(R.id.recyclerView);
        waitFor(() -> rows(gates) == 2);
        assertEquals("6", text(row(gates, 0).findViewById(R.id.tv_value)));
        assertEquals("2", text(home.findViewById(R.id.tv_bed_space_vacant_num)));
        assertEquals("4", text(home.findViewById(R.id.tv_bed_space_occupied_num)));

        home.findViewById(R.id.tv_project).performClick();
        // Row 1 is the second project, which the data gives one person on site, no bed space and
        // one gate.
        pickInDialog(1);
        waitFor(() -> text(home.findViewById(R.id.tv_head_count_onsite)).equals("1")
                && home.findViewById(R.id.ll_bed_content).getVisibility() == View.GONE
                && text(home.findViewById(R.id.tv_biometric_total)).equals("1") && rows(gates) == 1);
        assertEquals("Jurong Depot Gate", text(row(gates, 0).findViewById(R.id.tv_name)));
    }

    @Test
    public void headCountTabsListCompaniesAndOpenTheirPersons() throws Exception {
        DashboardHomeActivity home = openHome();
        home.findViewById(R.id.rl_headcount_on_site).performClick();
        DashboardActivity dashboard = follow(home, DashboardActivity.class);
        RecyclerView onSite = tab(dashboard, 0);
        RecyclerView in = tab(dashboard, 1);
        RecyclerView out = tab(dashboard, 2);
        waitFor(() -> rows(onSite) == 3 && rows(in) == 3 && rows(out) == 1);
        // Position 0 is the header, so this is each tab's total.
        assertEquals("4", text(row(onSite, 0).findViewById(R.id.tv_total)));
        assertEquals("5", text(row(in, 0).findViewById(R.id.tv_total)));
        // Position 2 is the second company, since position 0 is the header.
        View east = row(onSite, 2);
        assertEquals("EAST CIVIL WORKS PTE LTD", text(east.findViewById(R.id.tv_name)));
        assertEquals("2", text(east.findViewById(R.id.tv_value)));
        east.findViewById(R.id.ll_content).performClick();
        DashboardHeadcountPersonListActivity persons = follow(dashboard, DashboardHeadcountPersonListActivity.class);
        RecyclerView list = persons.findViewById(R.id.rv_list);
        waitFor(() -> rows(list) == 2);
        assertEquals("G3333333C", text(row(list, 0).findViewById(R.id.tv_fin_no)));

        // The out tab has a single company, at position 1 after the header.
        row(out, 1).findViewById(R.id.ll_content).performClick();
        DashboardHeadcountPersonListActivity left = follow(dashboard, DashboardHeadcountPersonListActivity.class);
        RecyclerView leftList = left.findViewById(R.id.rv_list);
        waitFor(() -> rows(leftList) == 1);
        assertEquals("BALA KUMAR", text(row(leftList, 0).findViewById(R.id.tv_name)));
    }

    @Test
    public void homeTilesOpenTheDashboardOfTheFirstProject() throws Exception {
        logIn().findViewById(R.id.rl_dashboard_safe_entry).performClick();
        DashboardActivity safeEntry = follow(main, DashboardActivity.class);
        waitFor(() -> text(safeEntry.findViewById(R.id.tv_project)).equals("Marina Tower"));
        ViewPager pager = safeEntry.findViewById(R.id.vp_content);
        assertEquals(safeEntry.getString(R.string.dashboard_right_now), pager.getAdapter().getPageTitle(0));
        // row throws while a list is not laid out yet; waitFor treats that as not ready and
        // retries.
        waitFor(() -> text(row(tab(safeEntry, 0), 0).findViewById(R.id.tv_total)).equals("4")
                && text(row(tab(safeEntry, 1), 0).findViewById(R.id.tv_total)).equals("6"));

        // The main screen is still alive, so its second tile opens a further DashboardActivity.
        main.findViewById(R.id.rl_dashboard_hcs).performClick();
        DashboardActivity headCount = follow(main, DashboardActivity.class);
        waitFor(() -> rows(tab(headCount, 1)) == 3 && rows(tab(headCount, 2)) == 1);
    }

    /** Picks a day in the calendar dialog, after moving back (or forward, when negative) the given months. */
    private static void pickDate(Activity screen, int monthsBack, int day) {
        // Opens the calendar dialog, which starts on the month of the selection that MonthDateView
        // keeps for all calendars.
        screen.findViewById(R.id.tv_date).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < Math.abs(monthsBack); i++) {
            dialog.findViewById(monthsBack > 0 ? R.id.iv_left : R.id.iv_right).performClick();
        }
        // tapDay taps the centre of the given day's cell in the month now shown.
        tapDay(dialog.findViewById(R.id.monthDateView), day);
    }

    @Test
    public void unmatchedResultsByDatePagedWithTheMatchedShare() throws Exception {
        logIn().findViewById(R.id.rl_dashboard_unmatched).performClick();
        DashboardActivity unmatched = follow(main, DashboardActivity.class);
        RecyclerView list = tab(unmatched, 0);
        waitFor(() -> rows(list) == 2);
        assertEquals("75.00%", text(row(list, 0).findViewById(R.id.tv_matched_total_percent)));

        Calendar month = Calendar.getInstance();
        // Counts the months back from the current month to the target month, which is Calendar
        // index 10 of the data's year. A current month index of 2 one year later gives 1 * 12 + 2
        // - 10 = 4 left taps.
        pickDate(unmatched, (month.get(Calendar.YEAR) - 2026) * 12 + month.get(Calendar.MONTH) - 10, 20);
        // A full first page of 10 rows for the picked day.
        waitFor(() -> rows(list) == 10);
        assertEquals("20/11/2026", text(unmatched.findViewById(R.id.tv_date)));
        assertEquals("20.00%", text(row(list, 0).findViewById(R.id.tv_matched_total_percent)));
        // A status of none of the known codes shows no label, also on a row that showed one.
        assertEquals(unmatched.getString(R.string.low_risk), text(row(list, 1).findViewById(R.id.tv_health_status)));
        // Blanks every status in the server data; the same date is picked again below so the list
        // reloads.
        for (JsonElement entry : api.data.getAsJsonArray("entries")) {
            entry.getAsJsonObject().addProperty("sp_health_status", "");
        }
        pickDate(unmatched, 0, 20);
        // Row 1 showed a label before, so its text must be cleared and not kept from the earlier
        // bind.
        waitFor(() -> text(row(list, 1).findViewById(R.id.tv_health_status)).isEmpty());
        // Scrolling to the last adapter position, the load-more footer, fetches the next page: the
        // 10 rows plus the remaining 2.
        row(list, list.getAdapter().getItemCount() - 1);
        waitFor(() -> rows(list) == 12);

        // Nothing unmatched: everything matched.
        Calendar today = Calendar.getInstance();
        // The negative of the earlier count steps the calendar forward from the target month to
        // the current one, where today's day is tapped.
        pickDate(unmatched, 10 - today.get(Calendar.MONTH) - (today.get(Calendar.YEAR) - 2026) * 12, today.get(Calendar.DAY_OF_MONTH));
        unmatched.findViewById(R.id.tv_project).performClick();
        pickInDialog(1);
        // With no data rows the header is still at position 0 and shows a matched share of
        // 100.00%.
        waitFor(() -> rows(list) == 0 && text(row(list, 0).findViewById(R.id.tv_matched_total_percent)).equals("100.00%"));
    }

    @Test
    public void gateDetailsOpenStaffGuestAndSubcontractorLists() throws Exception {
        DashboardHomeActivity home = openHome();
        RecyclerView gates = home.findViewById(R.id.recyclerView);
        waitFor(() -> rows(gates) == 2);
        row(gates, 0).findViewById(R.id.ll_content).performClick();
        DashboardHcsInfoActivity info = follow(home, DashboardHcsInfoActivity.class);
        RecyclerView rows = info.findViewById(R.id.recyclerView);
        waitFor(() -> rows(rows) == 8);
        // The expected value of each of the 8 rows; null skips row 1.
        String[] values = {"Marina Tower Main Gate", null, "5", "1", "2", "3", "1", "6"};
        for (int i = 0; i < 8; i++) {
            if (values[i] != null) {
                assertEquals("row " + i, values[i], text(row(rows, i).findViewById(R.id.tv_value)));
            }
        }
        // Row 4 opens the staff list, row 6 the guests and row 5 the subcontractor companies.
        row(rows, 4).findViewById(R.id.ll_content).performClick();
        DashboardHCSPersonListActivity staff = follow(info, DashboardHCSPersonListActivity.class);
        RecyclerView staffList = staff.findViewById(R.id.recyclerView);
        waitFor(() -> rows(staffList) == 2);
        row(rows, 6).findViewById(R.id.ll_content).performClick();
        DashboardHCSPersonListActivity guests = follow(info, DashboardHCSPersonListActivity.class);
        RecyclerView guestList = guests.findViewById(R.id.recyclerView);
        waitFor(() -> rows(guestList) == 1);
        assertEquals("FARAH GUEST", text(row(guestList, 0).findViewById(R.id.tv_name)));

        row(rows, 5).findViewById(R.id.ll_content).performClick();
        DashboardHcsSubConListActivity subcons = follow(info, DashboardHcsSubConListActivity.class);
        RecyclerView companies = subcons.findViewById(R.id.recyclerView);
        // Checked without waiting: the company list is expected to be filled as soon as the screen
        // is set up.
        assertEquals(2, rows(companies));
        assertEquals("EAST CIVIL WORKS PTE LTD", text(row(companies, 0).findViewById(R.id.tv_name)));
        row(companies, 0).findViewById(R.id.ll_content).performClick();
        DashboardHCSPersonListActivity subconPersons = follow(subcons, DashboardHCSPersonListActivity.class);
        RecyclerView subconList = subconPersons.findViewById(R.id.recyclerView);
        waitFor(() -> rows(subconList) == 2);
        assertEquals("DEVI RAJ", text(row(subconList, 1).findViewById(R.id.tv_name)));

        // A refresh without a network stops its spinner and shows no rows that are gone.
        whenSent("APP0319", NO_NETWORK);
        SwipeRefreshLayout swipe = subconPersons.findViewById(R.id.swipe_refresh_layout);
        refresh(swipe);
        // Both the spinner and the rows shown before must be gone.
        waitFor(() -> !swipe.isRefreshing() && subconList.getChildCount() == 0);
    }

    /** A swipe down on the list. */
    private static void refresh(SwipeRefreshLayout swipe) {
        // setRefreshing alone does not call the listener, so the listener is read from the private
        // field mListener and run directly.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
    }

    @Test
    public void headCountPersonsRetryAFailedPageAndAFailedRefreshShowsNoRows() throws Exception {
        JsonArray entries = api.data.getAsJsonArray("entries");
        // Adds twenty copies of the first entry under employer 2, each with its own ID from
        // G8000010X to G8000029X. With the 2 persons already there, the employer has 22, and the
        // first page shows 20.
        for (int i = 10; i < 30; i++) {
            JsonObject worker = entries.get(0).getAsJsonObject().deepCopy();
            worker.addProperty("org_id", "2");
            worker.addProperty("id_number", "G80000" + i + "X");
            entries.add(worker);
        }
        DashboardHomeActivity home = openHome();
        home.findViewById(R.id.rl_headcount_on_site).performClick();
        DashboardActivity dashboard = follow(home, DashboardActivity.class);
        RecyclerView onSite = tab(dashboard, 0);
        waitFor(() -> rows(onSite) == 3);
        row(onSite, 2).findViewById(R.id.ll_content).performClick();
        DashboardHeadcountPersonListActivity persons = follow(dashboard, DashboardHeadcountPersonListActivity.class);
        RecyclerView list = persons.findViewById(R.id.rv_list);
        waitFor(() -> rows(list) == 20);

        AtomicBoolean down = new AtomicBoolean(true);
        // While down is true, each APP0316 request fails as if there were no network.
        whenSent("APP0316", () -> {
            if (down.get()) {
                NO_NETWORK.run();
            }
        });
        int footer = list.getAdapter().getItemCount() - 1;
        // A page that failed to load leaves a footer with a click listener for retrying.
        waitFor(() -> row(list, footer).hasOnClickListeners());
        down.set(false);
        row(list, footer).performClick();
        // The retried page adds the remaining 2 persons: 20 + 2 = 22.
        waitFor(() -> rows(list) == 22);

        down.set(true);
        refresh(persons.findViewById(R.id.swipe_refresh_layout));
        // A refresh that fails must leave no rows on screen.
        waitFor(() -> list.getChildCount() == 0);
    }

    @Test
    public void dashboardTabsAreRecreatedWithTheirTypes() throws Exception {
        DashboardHomeActivity home = openHome();
        home.findViewById(R.id.rl_headcount_on_site).performClick();
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class,
                started(home, DashboardActivity.class)).setup();
        // Recreating restores the tabs from saved state, so they are found by
        // FragmentPagerAdapter's tag, built from the pager's view ID and the position, and not
        // through the adapter.
        controller.recreate();
        androidx.fragment.app.FragmentManager tabs = controller.get().getSupportFragmentManager();
        // The expected number of companies in each tab, as in the earlier head-count test.
        int[] companies = {3, 3, 1};
        for (int i = 0; i < 3; i++) {
            Fragment tab = tabs.findFragmentByTag("android:switcher:" + R.id.vp_content + ":" + i);
            int count = companies[i];
            waitFor(() -> rows(tab.getView().findViewById(R.id.more_list)) == count);
        }
    }

    @Test
    public void devicesAndBedSpaceDrillDown() throws Exception {
        DashboardHomeActivity home = openHome();
        home.findViewById(R.id.rl_biometric_content).performClick();
        DashboardActivity devices = follow(home, DashboardActivity.class);
        RecyclerView deviceList = tab(devices, 0);
        waitFor(() -> rows(deviceList) == 2);
        // Position 2 is the second device after the header; it must show the offline label.
        assertEquals(devices.getString(R.string.dashboard_equipment_off_line), text(row(deviceList, 2).findViewById(R.id.tv_status)));

        home.findViewById(R.id.ll_bed_content).performClick();
        DashboardCompanyBedActivity beds = follow(home, DashboardCompanyBedActivity.class);
        RecyclerView companies = beds.findViewById(R.id.rv_list_view);
        waitFor(() -> rows(companies) == 2);
        assertEquals("4", text(beds.findViewById(R.id.tv_total)));
        row(companies, 1).findViewById(R.id.ll_content).performClick();
        DashboardBedRoomActivity rooms = follow(beds, DashboardBedRoomActivity.class);
        RecyclerView residents = rooms.findViewById(R.id.rv_list);
        waitFor(() -> rows(residents) == 2);
        assertEquals("CHEN WEI", text(row(residents, 0).findViewById(R.id.tv_name)));
        assertEquals("01/12/2026", text(row(residents, 0).findViewById(R.id.tv_date)));
    }

    @Test
    public void testKotlinActivityShowsTheDevicesOfItsProject() throws Exception {
        logIn();
        // Started with an empty Intent after logging in; its text is expected to start with
        // total=1 and to name the one gate device.
        TestKotlinActivity screen = Robolectric.buildActivity(TestKotlinActivity.class, new Intent()).setup().get();
        waitFor(() -> text(screen.findViewById(R.id.tv_kotlin_text)).startsWith("total=1"));
        assertTrue(text(screen.findViewById(R.id.tv_kotlin_text)).contains("Jurong Depot Gate IN 1"));
    }
}
