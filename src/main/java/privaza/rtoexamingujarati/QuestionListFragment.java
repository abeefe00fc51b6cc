/*
 * Shows questions from the local database in a vertical RecyclerView: sign questions when the
 * "from" argument is 0 and text questions otherwise. NativeExpressAdView entries are mixed into
 * the same items list. onCreate opens the database, and onActivityCreated fills items, inserts the
 * ad views, sizes them after layout and sets the adapter. The ads then load one after another,
 * each starting the next once it loads or fails. onDestroy closes the database.
 */
package privaza.rtoexamingujarati;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

import app.quiz.QuestionCardAdapter;
import model.QuestionBank;

import java.util.ArrayList;
import java.util.List;

public class QuestionListFragment extends Fragment {

    RecyclerView recyclerView;
    QuestionDatabase dbHelper;
    QuestionBank questionRepo;
    QuestionCardAdapter adapter;
    View rootView;
    /**
     * Holds both Question entries and ad views. The ad positions set by addAdsToList are assumed
     * again by loadAdSizes and loadAd.
     */
    private List<Object> items = new ArrayList<>();

    // Inserts an ad view after every eighth list entry
    private void addAdsToList() {
        // Indices count earlier inserts. With 20 questions, ads go at 8 (size becomes 21) and at
        // 16 (size 22), leaving seven questions between them. Because the test is i <= size, an ad
        // can land at the very end, as it does with exactly 8 questions.
        for (int i = 8; i <= items.size(); i += 8) {
            NativeExpressAdView adView = new NativeExpressAdView(getActivity());
            items.add(i, adView);
        }
    }

    private void loadAdSizes() {
        // Posting waits until the list has been laid out, so the card view has a measured width.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                final float scale = getActivity().getResources().getDisplayMetrics().density;
                for (int i = 8; i <= items.size(); i += 8) {
                    NativeExpressAdView adView = (NativeExpressAdView) items.get(i);
                    CardView cardView = (CardView) getActivity().findViewById(R.id.card_view);
                    // Takes the width in pixels minus the card's side padding and divides by
                    // density to get dp. For example, 1080 px with 48 px of padding at density 3.0
                    // gives an ad 344 dp wide and 150 dp high.
                    final int adWidth = cardView.getWidth() - cardView.getPaddingLeft() - cardView.getPaddingRight();
                    AdSize adSize = new AdSize((int) (adWidth / scale), 150);
                    adView.setAdSize(adSize);
                    adView.setAdUnitId(getActivity().getResources().getString(R.string.adsId_native));
                }
                // Starts the load chain at the first ad slot. With fewer than 8 items the loop
                // does nothing, and loadAd(8) finds no slot and returns.
                loadAd(8);
            }
        });
    }


    private void loadQuestions() {
        for (int i = 0; i < questionRepo.getQuestions().size(); i++)
            items.add(questionRepo.getQuestions().get(i));
    }

    /**
     * A "from" of 0 selects sign questions; any other value selects text questions.
     */
    public static QuestionListFragment newInstance(int from) {

        QuestionListFragment instance = new QuestionListFragment();

        Bundle args = new Bundle();
        args.putInt("from", from);
        instance.setArguments(args);

        return instance;
    }

    // Loads the ad at the given position, then the next one once it has loaded or failed
    private void loadAd(final int position) {
        // Positions advance by 8 to match the insert positions, and the chain ends once a position
        // reaches the list size. A non-ad at an ad position throws, which stops the chain there.
        if (position < items.size()) {
            Object item = items.get(position);
            if (!(item instanceof NativeExpressAdView)) {
                throw new ClassCastException("Exception at: " + position);
            }

            NativeExpressAdView adView = (NativeExpressAdView) item;

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Only one ad loads at a time. The next request starts only from these
                    // callbacks, whether this ad succeeded or failed.
                    loadAd(position + 8);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    loadAd(position + 8);
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        // Inflated without a parent; the fragment system adds the returned view to the container
        // itself.
        rootView = inflater.inflate(R.layout.view_recyclerview, null);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onActivityCreated reads dbHelper, so it relies on this having run first.
        dbHelper = new QuestionDatabase(getActivity());
        dbHelper.prepareDatabase();
        dbHelper.openDatabase();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the dbHelper created in onCreate. The same "from" test later sets the adapter's
        // flag, so the question kind and the flag always agree.
        if (getArguments().getInt("from") == 0) {
            questionRepo = dbHelper.getSignQuestions2();
        } else {
            questionRepo = dbHelper.getNormalQuestions2();

        }

        recyclerView.setHasFixedSize(true);

        // Clearing first keeps the list from doubling when this runs again for the same fragment
        // instance.
        items.clear();
        loadQuestions();
        addAdsToList();
        loadAdSizes();

        if (getArguments().getInt("from") == 0) {
            adapter = new QuestionCardAdapter(getActivity(), items, true);
            recyclerView.setAdapter(adapter);
        } else {
            adapter = new QuestionCardAdapter(getActivity(), items, false);
            recyclerView.setAdapter(adapter);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the database that onCreate opened.
        dbHelper.database.close();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
