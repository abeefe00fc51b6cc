/*
 * Tests the question bank's pager, which holds a sign page and a text-question page, along with
 * its tabs, the ad slots between rows and each row's answer line. Before each test english is
 * stored, home is built, then the bank, and the main looper is drained so both pages have rows.
 * The row test walks the adapter in step with a cursor over the english table, read through
 * bank.dbHelper.database.
 */
package privaza.rtoexamingujarati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.Prefs;

/**
 * The question bank: sign page, text page, tab switching, ad slots and answer lines.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionBankActivity2Test {

    String[] labels;
    QuestionBankActivity2 bank;

    @Before
    public void openBank() {
        Context context = RuntimeEnvironment.getApplication();
        Prefs.putString(context, "lang", "english");
        labels = context.getResources().getStringArray(R.array.english);
        Robolectric.buildActivity(HomeActivity2.class).setup();
        bank = Robolectric.buildActivity(QuestionBankActivity2.class).setup().get();
        // Drains posted work so both RecyclerViews have laid-out children before tests call
        // getChildAt(0).
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsShowSignsThenQuestionsAndBackGoesHome() {
        TextView signTab = (TextView) bank.findViewById(R.id.tab_sign);
        TextView questionTab = (TextView) bank.findViewById(R.id.tab_question);
        assertEquals(labels[25], signTab.getText().toString());
        assertEquals(labels[4], questionTab.getText().toString());
        assertEquals(0, bank.pager.getCurrentItem());

        View sign = bank.signFragment.recyclerView.getChildAt(0);
        assertNotNull(((ImageView) sign.findViewById(R.id.card_img_sign)).getDrawable());
        assertEquals("Stop", text(sign, R.id.card_txt_sign));

        questionTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, bank.pager.getCurrentItem());
        // The tab not selected carries a ColorDrawable background and the selected one some other
        // drawable.
        assertTrue(signTab.getBackground() instanceof ColorDrawable);
        assertFalse(questionTab.getBackground() instanceof ColorDrawable);
        View card = bank.questionFragment.recyclerView.getChildAt(0);
        assertTrue(text(card, R.id.card_txt_question).startsWith("1 : On which side"));
        assertEquals(labels[26] + " : Left side", text(card, R.id.card_txt_answer));

        // setCurrentItem alone, with no tab click, swaps the backgrounds back, so they follow the
        // pager's page change.
        bank.pager.setCurrentItem(0);
        assertTrue(questionTab.getBackground() instanceof ColorDrawable);
        assertFalse(signTab.getBackground() instanceof ColorDrawable);

        bank.onBackPressed();
        Intent next = shadowOf(bank).getNextStartedActivity();
        assertEquals(HomeActivity2.class.getName(), next.getComponent().getClassName());
        assertTrue(bank.isFinishing());
    }

    /**
     * Page 1 binds every position: an ad slot at 8, 16, ..., shown only while shouldShowAd holds,
     * and between them the text rows in order, each answer built by its type.
     */
    @Test
    public void everyEighthPositionIsAnAdAndAnswersFollowTheType() {
        RecyclerView list = bank.questionFragment.recyclerView;
        RecyclerView.Adapter adapter = list.getAdapter();
        // Expected rows are the text questions, whose img is the empty string, in the order this
        // query returns them, which the adapter must match.
        Cursor rows = bank.dbHelper.database.rawQuery(
                "select que, opt_1, opt_2, opt_3, ans, type from english where img = ?", new String[]{""});
        int types = 0;
        for (int p = 0; p < adapter.getItemCount(); p++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(p));
            adapter.bindViewHolder(holder, p);
            // Positions 8, 16, 24 and so on are ad slots, and position 0 is not; while the network
            // is up each ad holder binds visible with exactly one child.
            if (p > 0 && p % 8 == 0) {
                assertEquals(View.VISIBLE, holder.itemView.getVisibility());
                assertEquals(1, ((ViewGroup) holder.itemView).getChildCount());
                continue;
            }
            assertTrue(rows.moveToNext());
            int type = rows.getInt(5);
            // Sets bit number type; the final 0b1110 shows types 1, 2 and 3 each appeared and type
            // 0 never did.
            types |= 1 << type;
            // Type 1 shows ans; type 2 joins opt_1 and opt_2, e.g. "A, B"; any other type gives
            // opt_3 then both options in brackets with a trailing space, e.g. "C (A, B) ".
            String answer = type == 1 ? rows.getString(4) : type == 2
                    ? rows.getString(1) + ", " + rows.getString(2)
                    : rows.getString(3) + " (" + rows.getString(1) + ", " + rows.getString(2) + ") ";
            // Numbers skip ad slots: position p shows p - p/8 + 1, so p = 7 shows 8 and, after the
            // ad at 8, p = 9 shows 9 - 1 + 1 = 9.
            assertEquals((p - p / 8 + 1) + " : " + rows.getString(0), text(holder.itemView, R.id.card_txt_question));
            assertEquals(labels[26] + " : " + answer, text(holder.itemView, R.id.card_txt_answer));
        }
        // isLast proves the adapter showed every text row and none extra.
        assertTrue(rows.isLast());
        assertEquals(0b1110, types);
        // Over 16 items means at least the slots at 8 and 16 were checked.
        assertTrue(adapter.getItemCount() > 16);

        ConnectivityManager cm = (ConnectivityManager) bank.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the slot at 8 binds GONE, the other half of shouldShowAd.
        shadowOf(cm).setActiveNetworkInfo(null);
        RecyclerView.ViewHolder ad = adapter.createViewHolder(list, adapter.getItemViewType(8));
        adapter.bindViewHolder(ad, 8);
        assertEquals(View.GONE, ad.itemView.getVisibility());
    }

    /** A page whose view is torn down and rebuilt lists its rows and ad slots once. */
    @Test
    public void rebuiltPageKeepsOneCopyOfItsRows() {
        int count = bank.questionFragment.recyclerView.getAdapter().getItemCount();
        bank.getSupportFragmentManager().beginTransaction().detach(bank.questionFragment).commitNow();
        // Detach destroys the page's view and attach rebuilds it, running its setup again.
        bank.getSupportFragmentManager().beginTransaction().attach(bank.questionFragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, bank.questionFragment.recyclerView.getAdapter().getItemCount());
    }

    /** The other bank screen pages through the same two lists, signs first. */
    @Test
    public void otherBankScreenShowsItsTwoPages() {
        QuestionBankActivity other = Robolectric.buildActivity(QuestionBankActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The same checks, made through QuestionBankActivity's own pager adapter and its signPage
        // and questionPage fields.
        assertEquals(2, other.pager.getAdapter().getCount());
        assertEquals("Stop", text(other.signPage.recyclerView.getChildAt(0), R.id.card_txt_sign));
        other.findViewById(R.id.tab_question).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(other.questionPage.recyclerView.getChildAt(0), R.id.card_txt_question).startsWith("1 : On which side"));
    }
}
