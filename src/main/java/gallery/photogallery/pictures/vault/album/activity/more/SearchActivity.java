/*
 * Runs a search screen that pairs a text field with a SearchViewModel. While the query is empty it
 * shows a normal layout of three horizontal strips (moments, locations, other) and an empty panel.
 * While the query is non-empty it shows a grid of results. The view model's LiveData streams feed
 * the update methods, which fill the adapters and then recompute the empty panel. Clicks on strip
 * items open a result list and bump a persisted counter; clicks in the grid open either a folder
 * list or a preview. Focusing the field switches to a search mode through an animated transition,
 * and back first leaves that mode. The status-bar inset sizes the top search view.
 */
package gallery.photogallery.pictures.vault.album.activity.more;

import app.analytics.AnalyticsLogger;
import app.async.AppUtils;
import decoration.SpacingItemDecoration;
import app.dispatch.MultiHandler;
import app.dispatch.TaskDispatcher;
import functions.ErrorHandlers;
import init.ActivityInitializer;
import prefs.PreferenceStore;
import com.chad.library.adapter.base.BaseQuickAdapter;
import schedulers.IoScheduler;
import settings.SettingsHolder;
import setup.ActivityConfigurator;
import app.editor.support.PrivateDataUtil;
import app.base.ToastHelper;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.velbetec.basecommon.MyGridLayoutManager;
import com.velbetec.basecommon.widget.MyLinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.DimensionUtil;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.baseUtil.SoftKeyBoardListener;
import com.ga.editor.basecommon.baseUtil.SystemUtil;
import com.ga.editor.basecommon.mvpvm.BaseViewModel;
import com.ga.editor.basecommon.mvpvm.SingleLiveEvent;
import com.ga.editor.basecommon.mvpvm.ViewModelBinding;
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils;

import gallery.photogallery.pictures.vault.album.MyApp;
import gallery.photogallery.pictures.vault.album.activity.CallbackDispatcher;
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeTaskRunnable;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListActivity;
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListType;
import gallery.photogallery.pictures.vault.album.activity.preview.MediumPreviewActivity;
import gallery.photogallery.pictures.vault.album.activity.preview.MediumPreviewAnimationHelper;
import gallery.photogallery.pictures.vault.album.activity.select.DispatchListener;
import gallery.photogallery.pictures.vault.album.adapter.SearchImageProvider;
import gallery.photogallery.pictures.vault.album.adapter.SearchLocationListAdapter;
import gallery.photogallery.pictures.vault.album.adapter.SearchMomentListAdapter;
import gallery.photogallery.pictures.vault.album.adapter.SearchMultiAdapter;
import gallery.photogallery.pictures.vault.album.adapter.SearchOtherListAdapter;
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity;
import gallery.photogallery.pictures.vault.album.databinding.ActivitySearchBinding;
import gallery.photogallery.pictures.vault.album.presenter.SearchPresenter;
import gallery.photogallery.pictures.vault.album.utils.IntentUtils;
import gallery.photogallery.pictures.vault.album.viewmodel.SearchViewModel;

import io.reactivex.internal.operators.observable.ObservableCreate;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Activity for the search screen; the annotation names the view model class the base activity
 * binds to it.
 */
@ViewModelBinding(SearchViewModel.class)
public class SearchActivity extends BaseAppActivity<SearchPresenter, SearchViewModel, ActivitySearchBinding> {
    /**
     * Current query text, or empty when the field is empty; updateMultiResults passes it to the
     * image and directory providers.
     */
    private String keyWord;
    public SearchLocationListAdapter searchLocationListAdapter;
    /**
     * Despite its name, holds the moment-strip adapter; searchMultiListAdapter is the one that
     * backs the result grid.
     */
    private SearchMomentListAdapter searchMultiAdapter;
    private SearchMultiAdapter searchMultiListAdapter;
    private SearchOtherListAdapter searchOtherListAdapter;
    /**
     * Last status-bar top inset in pixels; 0 means it has not been measured yet.
     */
    private int statusHeight;
    /**
     * Text at the moment typing began after an empty state; sendCoreEvent uses it so the analytics
     * event fires once per start of typing.
     */
    String beforeSearchText = "";

    @Override
    public void onInitViews(Bundle bundle) {
        // Setup order matters: views and listeners for buttons come first, the data loads start
        // next, and adapters are attached before the text and key listeners, so that those
        // listeners only ever touch wired adapters.
        ActivityInitializer.apply(this);
        ActivityConfigurator.apply(this);
        initView();
        initData();
        initManager();
        initClick();
        // A static flag shared with other code; nothing here resets it when the screen closes.
        StoryUtils.searchOpened = true;
    }

    private void initClick() {
        ((ActivitySearchBinding) this.viewBinding).searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable editable) {
                // Analytics sees each edit before the branch below, including edits that empty the
                // field.
                sendCoreEvent(editable);
                // An empty field returns to the strips, hides the clear button, recomputes the
                // empty panel and clears keyWord, without issuing a search.
                if (TextUtils.isEmpty(editable.toString())) {
                    toShowNormal(true);
                    ((ActivitySearchBinding) viewBinding).clearButton.setVisibility(View.INVISIBLE);
                    checkData();
                    keyWord = "";
                    ((SearchViewModel) viewModel).getClass();
                    return;
                }
                ((ActivitySearchBinding) viewBinding).clearButton.setVisibility(View.VISIBLE);
                // Every non-empty edit starts a full search with the whole text, so typing "ca"
                // issues search("c") and then search("ca").
                keyWord = editable.toString();
                ((SearchViewModel) viewModel).search(editable.toString());
            }

            @Override
            public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        });
        // The Enter key starts the search while there is text.
        ((ActivitySearchBinding) this.viewBinding).searchEdit.setOnKeyListener((view, keyCode, keyEvent) -> {
            // Other keys return false so the EditText still handles ordinary typing.
            if (keyCode != KeyEvent.KEYCODE_ENTER) {
                return false;
            }
            // The clear button stands in for "field has text", because the watcher makes it
            // visible only for non-empty text.
            if (((ActivitySearchBinding) this.viewBinding).clearButton.getVisibility() == View.VISIBLE) {
                this.keyWord = ((ActivitySearchBinding) this.viewBinding).searchEdit.getText().toString();
                ((SearchViewModel) this.viewModel).search(this.keyWord);
            }
            // Enter is consumed even when the field is empty, so it never reaches the field as a
            // newline or editor action.
            return true;
        });
    }

    private void initManager() {
        // The column count for the result grid comes from a stored integer setting.
        int intSetting = CallbackDispatcher.getIntSetting(3, "", "");
        LinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The other and moment strips use the same item layout id, and the location strip uses a
        // different one.
        this.searchOtherListAdapter = new SearchOtherListAdapter(2131558812);
        ((ActivitySearchBinding) this.viewBinding).rvOther.setLayoutManager(linearLayoutManager);
        ((ActivitySearchBinding) this.viewBinding).rvOther.setAdapter(this.searchOtherListAdapter);
        this.searchOtherListAdapter.setOnItemClickListener(this::onOtherItemClick);
        this.searchMultiAdapter = new SearchMomentListAdapter(2131558812);
        this.searchLocationListAdapter = new SearchLocationListAdapter(2131558811);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((ActivitySearchBinding) this.viewBinding).rvMoment.setLayoutManager(linearLayoutManager2);
        ((ActivitySearchBinding) this.viewBinding).rvMoment.setAdapter(this.searchMultiAdapter);
        this.searchMultiAdapter.setOnItemClickListener(this::onImageItemClick);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this);
        linearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((ActivitySearchBinding) this.viewBinding).rvLocation.setLayoutManager(linearLayoutManager3);
        ((ActivitySearchBinding) this.viewBinding).rvLocation.setAdapter(this.searchLocationListAdapter);
        this.searchLocationListAdapter.setOnItemClickListener(this::onLocationItemClick);
        // The grid adapter must exist before the span lookup below runs, because the lookup reads
        // its data by position.
        this.searchMultiListAdapter = new SearchMultiAdapter();
        MyGridLayoutManager myGridLayoutManager = getMyGridLayoutManager(intSetting);
        ((ActivitySearchBinding) this.viewBinding).rvResult.setLayoutManager(myGridLayoutManager);
        // Spacing of three 2 dp gaps and one 4 dp gap around each grid cell.
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(DimensionUtil.dp2px(2.0f), DimensionUtil.dp2px(2.0f), DimensionUtil.dp2px(2.0f), DimensionUtil.dp2px(4.0f));
        this.searchMultiListAdapter.setOnItemClickListener(this::onMultiListItemClick);
        ((ActivitySearchBinding) this.viewBinding).rvResult.addItemDecoration(itemDecoration);
        ((ActivitySearchBinding) this.viewBinding).rvResult.setAdapter(this.searchMultiListAdapter);
        // The cast fails if the animator is null or not a SimpleItemAnimator; the exception is
        // swallowed and the default animations stay on. Turning off change animations stops
        // rebinding items from cross-fading.
        try {
            RecyclerView.ItemAnimator itemAnimator = ((ActivitySearchBinding) this.viewBinding).rvResult.getItemAnimator();
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        } catch (Exception unused) {
        }
    }

    /**
     * Builds the result grid's layout manager; spanCount is the column count taken from the
     * setting.
     */
    private MyGridLayoutManager getMyGridLayoutManager(int spanCount) {
        MyGridLayoutManager myGridLayoutManager = new MyGridLayoutManager(this, spanCount);
        myGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public final int getSpanSize(int i) {
                // The position indexes the adapter's data directly, so the data list and the
                // adapter positions must line up (no header offset).
                int showType = searchMultiListAdapter.getData().get(i).showType;
                if (showType == 1) {
                    return 1;
                }
                if (showType == 2) {
                    return 1;
                }
                // Type 102 takes the whole row.
                if (showType == 102) {
                    // With spanCount 4, a type-102 item fills all 4 cells of its row, while types
                    // 1, 2 and any other type take 1 cell each.
                    return spanCount;
                }
                return 1;
            }
        });
        return myGridLayoutManager;
    }

    /**
     * Starts the three view-model loads plus one background task on IoScheduler; the results come
     * back through the LiveData observed in initModelObserve.
     */
    private void initData() {
        ((SearchViewModel) this.viewModel).loadCategoryData();
        ((SearchViewModel) this.viewModel).loadMediaData();
        ((SearchViewModel) this.viewModel).loadFolderData();
        SearchViewModel searchViewModel = (SearchViewModel) this.viewModel;
        // The subscription goes into the view model's composite disposable, so its lifetime is
        // tied to the view model rather than to this method.
        searchViewModel.getCompositeDisposable().add(new ObservableCreate<>(new DispatchListener(searchViewModel, 23)).subscribeOn(IoScheduler.background).subscribe(new MultiHandler(14), new TaskDispatcher(8), ErrorHandlers.EMPTY_ACTION));
    }

    /**
     * In the initial state the title is visible and both back buttons are hidden; focus on the
     * search field drives the switch into and out of search mode through setViewShow.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    private void initView() {
        ((ActivitySearchBinding) this.viewBinding).titleLayout.setVisibility(View.VISIBLE);
        ((ActivitySearchBinding) this.viewBinding).backButton.setVisibility(View.GONE);
        ((ActivitySearchBinding) this.viewBinding).searchBackButton.setVisibility(View.GONE);
        ((ActivitySearchBinding) this.viewBinding).clearButton.setOnClickListener(this::clearSearchText);
        ((ActivitySearchBinding) this.viewBinding).backButton.setOnClickListener(this::goBack);
        ((ActivitySearchBinding) this.viewBinding).searchBackButton.setOnClickListener(this::onBackClick);
        ((ActivitySearchBinding) this.viewBinding).closeButton.setOnClickListener(this::onCloseClick);
        ((ActivitySearchBinding) this.viewBinding).searchEdit.setOnFocusChangeListener((view, hasFocus) -> setViewShow(hasFocus));
        // Only the keyboard hiding is acted on, by logging an analytics event; showing the
        // keyboard does nothing.
        SoftKeyBoardListener.register(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public final void onKeyboardShown() {
            }

            @Override
            public final void onKeyboardHidden() {
                AnalyticsLogger.logSearchHome(CommonHelper.decodeString("", ""));
            }
        });
        ((ActivitySearchBinding) this.viewBinding).emptyLayout.emptyImage.setImageResource(2131231778);
        ((ActivitySearchBinding) this.viewBinding).emptyLayout.emptyAction.setVisibility(View.GONE);
        ((ActivitySearchBinding) this.viewBinding).emptyLayout.emptyText.setText(2131886994);
        ((ActivitySearchBinding) this.viewBinding).searchEdit.setFocusable(true);
        ((ActivitySearchBinding) this.viewBinding).searchEdit.setFocusableInTouchMode(true);
        ((ActivitySearchBinding) this.viewBinding).rvResult.setOnTouchListener(this::hideKeyboardOnTouch);
    }

    /**
     * Static forwarder that takes the activity explicitly and calls the instance method of the
     * same name; the other static forwarders below follow the same pattern.
     */
    public static boolean hideKeyboardOnTouch(SearchActivity activity, View view, MotionEvent motionEvent) {
        return activity.hideKeyboardOnTouch(view, motionEvent);
    }

    private boolean hideKeyboardOnTouch(View view, MotionEvent motionEvent) {
        me.selnotec.imaging.utils.DialogUtil.hideKeyboard(this);
        // Returning false leaves the touch event unconsumed, so the RecyclerView still scrolls and
        // handles clicks.
        return false;
    }

    private void onOtherItemClick(BaseQuickAdapter adapter, View view, int i2) {
        // The bounds check skips clicks whose position is past the current data, for example after
        // the list was replaced.
        if (this.searchOtherListAdapter.getData().size() > i2) {
            // The counter is bumped before navigation, so it counts every opened result list.
            recordSeeAlbum();
            IntentUtils.openSearchResultList(this.searchOtherListAdapter.getData().get(i2), this);
        }
    }

    public static void onImageItemClick(SearchActivity activity, BaseQuickAdapter adapter, View view, int i2) {
        activity.onImageItemClick(adapter, view, i2);
    }

    private void onImageItemClick(BaseQuickAdapter adapter, View view, int i2) {
        if (this.searchMultiAdapter.getData().size() > i2) {
            ImageBean imageBean = this.searchMultiAdapter.getData().get(i2);
            recordSeeAlbum();
            IntentUtils.openSearchResultList(imageBean, this);
        }
    }

    private void onLocationItemClick(BaseQuickAdapter adapter, View view, int i2) {
        if (this.searchLocationListAdapter.getData().size() > i2) {
            // Location clicks also log an analytics event before the counter is bumped.
            AnalyticsLogger.logSearchHome(CommonHelper.decodeString("", ""));
            recordSeeAlbum();
            IntentUtils.openSearchResultList(this.searchLocationListAdapter.getData().get(i2), this);
        }
    }

    private void onMultiListItemClick(BaseQuickAdapter adapter, View view, int i2) {
        // The keyboard is hidden first, even when the position is out of range.
        me.selnotec.imaging.utils.DialogUtil.hideKeyboard(this);
        if (this.searchMultiListAdapter.getData().size() > i2) {
            ImageBean imageBean = this.searchMultiListAdapter.getData().get(i2);
            Bundle bundle = new Bundle();
            // Folder rows (directoryBean set) open the folder list; image rows (imageBean set)
            // open the preview; a row with neither does nothing.
            if (imageBean.directoryBean != null) {
                bundle.putString(CommonHelper.decodeString("", ""), imageBean.directoryBean.parentPath);
                bundle.putString(CommonHelper.decodeString("", ""), imageBean.directoryBean.parentName);
                // Besides the folder path and name, the bundle carries a fixed flag of 1 and the
                // FromDir list-type code.
                bundle.putInt(CommonHelper.decodeString("", ""), 1);
                bundle.putInt(CommonHelper.decodeString("", ""), MediumListType.FromDir.getCode());
                IntentUtils.startActivityWithBundle(this, MediumListActivity.class, bundle);
                sendRecord();
            } else if (imageBean.imageBean != null) {
                SettingsHolder.prepare();
                // Writes a shared static value and then passes that same value as the preview's
                // first int extra, so any other code reading AppUtils.version sees this value.
                AppUtils.version = 16;
                MediumPreviewActivity.ActivityStarter createStarter = MediumPreviewActivity.createStarter(view.getContext(), imageBean.imageBean.path);
                createStarter.putIntExtra(AppUtils.version);
                createStarter.putSecondIntExtra(imageBean.imageBean.type);
                createStarter.putStringExtra(AppUtils.cachedValue);
                createStarter.putBooleanExtra(imageBean.isSelect);
                // The grid position is passed so the preview knows which item was tapped.
                createStarter.putThirdIntExtra(i2);
                // The trimmed query text travels with the preview intent.
                String trim = ((ActivitySearchBinding) this.viewBinding).searchEdit.getText().toString().trim();
                String decodeString = CommonHelper.decodeString("", "");
                createStarter.intent.putExtra(decodeString, trim);
                RecyclerView recyclerView = searchMultiListAdapter.getRecyclerView();
                // The grid is stored in a static field behind a WeakReference, so the preview
                // animation helper can reach it without keeping the view alive.
                MediumPreviewAnimationHelper.recyclerViewRef = new WeakReference<>(recyclerView);
                // The intent is started through the starter's own context, which is the clicked
                // view's context.
                createStarter.context.startActivity(createStarter.intent);
            }
        }
    }

    public static void updateImageList(SearchActivity activity, List list) {
        activity.updateImageList(list);
    }

    private void updateImageList(List list) {
        // An empty or null moment list hides the moment title and strip; a non-empty list only
        // replaces the adapter data.
        if (ListUtil.isEmpty(list)) {
            ((ActivitySearchBinding) this.viewBinding).tvMomentTitle.setVisibility(View.GONE);
            ((ActivitySearchBinding) this.viewBinding).rvMoment.setVisibility(View.GONE);
        } else {
            this.searchMultiAdapter.setList(list);
        }
        // The empty panel is recomputed after every strip update, from the view model's values
        // rather than from the list passed in.
        checkData();
    }

    public static void updateLocationList(SearchActivity activity, List list) {
        activity.updateLocationList(list);
    }

    private void updateLocationList(List list) {
        // Same pattern as the moment strip, for the city or location data.
        if (ListUtil.isEmpty(list)) {
            ((ActivitySearchBinding) this.viewBinding).tvLocationTitle.setVisibility(View.GONE);
            ((ActivitySearchBinding) this.viewBinding).rvLocation.setVisibility(View.GONE);
        } else {
            this.searchLocationListAdapter.setList(list);
        }
        checkData();
    }

    public static void updateOtherList(SearchActivity activity, List list) {
        activity.updateOtherList(list);
    }

    private void updateOtherList(List list) {
        // Same pattern again, for the other strip.
        if (ListUtil.isEmpty(list)) {
            ((ActivitySearchBinding) this.viewBinding).tvOtherTitle.setVisibility(View.GONE);
            ((ActivitySearchBinding) this.viewBinding).rvOther.setVisibility(View.GONE);
        } else {
            this.searchOtherListAdapter.setList(list);
        }
        checkData();
    }

    /**
     * Shows the empty panel only when the moments, city data and other lists are all empty. For
     * example, if moments and city are empty but other holds 3 items, the panel is hidden.
     */
    private void checkData() {
        // The event is created lazily so that getValue below cannot hit null; initModelObserve
        // creates the events the same way, so whichever method runs first creates them.
        if (((SearchViewModel) this.viewModel).momentList == null) {
            ((SearchViewModel) this.viewModel).momentList = new SingleLiveEvent<>();
        }
        if (ListUtil.isEmpty(((SearchViewModel) this.viewModel).momentList.getValue()) && ListUtil.isEmpty((List) ((SearchViewModel) this.viewModel).getCityData().getValue())) {
            SearchViewModel multiResults = ((SearchViewModel) this.viewModel);
            if (multiResults.otherList == null) {
                multiResults.otherList = new SingleLiveEvent<>();
            }
            if (ListUtil.isEmpty(multiResults.otherList.getValue())) {
                ((ActivitySearchBinding) this.viewBinding).emptyLayout.container.setVisibility(View.VISIBLE);
                ((ActivitySearchBinding) this.viewBinding).emptyLayout.emptyText.setText(CompatUtil.getString2(2131886993));
                return;
            }
        }
        ((ActivitySearchBinding) this.viewBinding).emptyLayout.container.setVisibility(View.GONE);
    }

    public static void updateMultiResults(SearchActivity activity, List list) {
        activity.updateMultiResults(list);
    }

    /**
     * Switches to the grid, shows or hides the empty panel from this list alone, and then replaces
     * the grid data.
     */
    private void updateMultiResults(List list) {
        toShowNormal(false);
        if (ListUtil.isNotEmpty(list)) {
            ((ActivitySearchBinding) this.viewBinding).emptyLayout.container.setVisibility(View.GONE);
        } else {
            ((ActivitySearchBinding) this.viewBinding).emptyLayout.container.setVisibility(View.VISIBLE);
            ((ActivitySearchBinding) this.viewBinding).emptyLayout.emptyText.setText(CompatUtil.getString2(2131886993));
        }
        SearchMultiAdapter multiListAdapter = this.searchMultiListAdapter;
        String keyWord2 = this.keyWord;

        SearchImageProvider searchImageProvider = multiListAdapter.imageProvider;
        // The keyword is handed on only when all three providers exist; otherwise they keep the
        // previous keyword.
        if (!(searchImageProvider == null || multiListAdapter.directoryProvider == null || multiListAdapter.headProvider == null)) {
            searchImageProvider.searchKeyword = keyWord2;
            multiListAdapter.directoryProvider.searchKeyword = keyWord2;
        }
        // setList runs after the keyword update, so rows rebound by it see the new keyword.
        multiListAdapter.setList(list);
    }

    /**
     * Exactly one of the normal layout and the result grid is visible: true shows the strips,
     * false shows the grid.
     */
    private void toShowNormal(boolean z) {
        ((ActivitySearchBinding) this.viewBinding).normalLayout.setVisibility(z ? View.VISIBLE : View.GONE);
        ((ActivitySearchBinding) this.viewBinding).rvResult.setVisibility(z ? View.GONE : View.VISIBLE);
    }

    private void goBack(View view) {
        onBackPressed();
    }

    /**
     * Setting empty text fires the watcher, which resets the screen to the strips; clearing
     * beforeSearchText lets the next typing log its analytics event again.
     */
    public void clearSearchText(View view) {
        ((ActivitySearchBinding) this.viewBinding).searchEdit.setText("");
        beforeSearchText = "";
        SystemUtil.hideSoftKeyboard(((ActivitySearchBinding) this.viewBinding).searchEdit);
    }

    public static void onBackClick(SearchActivity activity, View view) {
        activity.onBackClick(view);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Logs and finishes directly, skipping the search-mode check in onBackPressed.
     */
    private void onCloseClick(View view) {
        AnalyticsLogger.logSearchHome(CommonHelper.decodeString("", ""));
        finish();
    }

    /**
     * Subscribes the four update methods to the view model's streams with this activity as
     * lifecycle owner, creating any SingleLiveEvent that is still null first.
     */
    @Override
    public void initModelObserve() {
        if (viewModel.momentList == null) {
            viewModel.momentList = new SingleLiveEvent<>();
        }
        viewModel.momentList.observe(this, list -> updateImageList(list));
        ((SearchViewModel) this.viewModel).getCityData().observe(this, list -> updateLocationList((List) list));
        if (viewModel.otherList == null) {
            viewModel.otherList = new SingleLiveEvent<>();
        }
        viewModel.otherList.observe(this, list -> updateOtherList(list));
        if (viewModel.searchResultList == null) {
            viewModel.searchResultList = new SingleLiveEvent<>();
        }
        viewModel.searchResultList.observe(this, list -> updateMultiResults(list));
    }

    /**
     * Ignores the payload and reruns the three loads from initData, but not its background task.
     */
    private void reloadOnLiveEvent(String str) {
        ((SearchViewModel) this.viewModel).loadCategoryData();
        ((SearchViewModel) this.viewModel).loadMediaData();
        ((SearchViewModel) this.viewModel).loadFolderData();
    }

    /**
     * Recomputes the top view height only when the status-bar top inset differs from the stored
     * one. Insets are returned unconsumed so child views still receive them.
     */
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        if (!CompatUtil.isActivityAlive(this)) {
            return insets;
        }
        // A measured inset of 0 keeps statusHeight at 0, so this branch runs again on the next
        // call.
        if (this.statusHeight == 0) {
            this.statusHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
            updateViewTopSearchHeight();
        } else if (this.statusHeight != insets.getInsets(WindowInsetsCompat.Type.statusBars()).top) {
            this.statusHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
            updateViewTopSearchHeight();
        }
        return insets;
    }

    /**
     * The height is twice the status-bar inset plus 26 dp. For example, a 72 px inset with 26 dp =
     * 78 px gives 72 + 78 + 72 = 222 px. The params object is changed in place, and
     * setLayoutParams makes the view lay itself out again.
     */
    private void updateViewTopSearchHeight() {
        ((ActivitySearchBinding) this.viewBinding).topSearchView.getLayoutParams().height = (int) (((float) this.statusHeight) + DimensionUtil.dp2pxF(26.0f) + ((float) this.statusHeight));
        ((ActivitySearchBinding) this.viewBinding).topSearchView.setLayoutParams(((ActivitySearchBinding) this.viewBinding).topSearchView.getLayoutParams());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The main layout is handed to the base class's insets setup once the base onCreate has
        // run.
        setupWindowInsets(((ActivitySearchBinding) this.viewBinding).mainLayout);
    }

    @Override
    public void onResume() {
        // Each resume may start the background task, reruns the search for the current text so
        // results refresh after returning from a preview, and registers the insets listener again,
        // replacing the earlier one.
        super.onResume();
        toShowButton();
        toGetAgain();
        setViewHeight();
    }

    /**
     * Increments a shared static counter and saves the new value under a preference key, so the
     * count survives restarts.
     */
    private void recordSeeAlbum() {
        PrivateDataUtil.lockedItemCount++;
        String decodeString = CommonHelper.decodeString("", "");

        PreferenceStore.save(PrivateDataUtil.lockedItemCount, decodeString);
    }

    /**
     * Repeats the watcher's logic for the current text without logging analytics.
     */
    private void toGetAgain() {
        if (TextUtils.isEmpty(((ActivitySearchBinding) this.viewBinding).searchEdit.getText().toString())) {
            toShowNormal(true);
            ((ActivitySearchBinding) this.viewBinding).clearButton.setVisibility(View.INVISIBLE);
            checkData();
            this.keyWord = "";
            ((SearchViewModel) this.viewModel).getClass();
            return;
        }
        ((ActivitySearchBinding) this.viewBinding).clearButton.setVisibility(View.VISIBLE);
        this.keyWord = ((ActivitySearchBinding) this.viewBinding).searchEdit.getText().toString();
        ((SearchViewModel) this.viewModel).search(((ActivitySearchBinding) this.viewBinding).searchEdit.getText().toString());
    }

    private void setViewHeight() {
        ViewCompat.setOnApplyWindowInsetsListener(((ActivitySearchBinding) this.viewBinding).rootLayout, this::onApplyWindowInsets);
    }

    @Override
    public void onBackPressed() {
        // A GONE title means search mode (setViewShow(true)), so the first back press leaves
        // search mode and hides the keyboard; only a press in the normal state logs and closes the
        // screen.
        if (((ActivitySearchBinding) this.viewBinding).titleLayout.getVisibility() == View.GONE) {
            setViewShow(false);
            SystemUtil.hideSoftKeyboard(((ActivitySearchBinding) this.viewBinding).searchEdit);
            return;
        }
        AnalyticsLogger.logSearchHome(CommonHelper.decodeString("", ""));
        super.onBackPressed();
    }

    private void toShowButton() {
        // Runs only when the process-start flag is false and SettingsHolder is not active; it logs
        // an event and launches a background task bound to the view model's disposables.
        if (!MyApp.isProcessStarted && !SettingsHolder.isActive()) {
            AnalyticsLogger.logSearchHome(CommonHelper.decodeString("", ""));
            BaseViewModel baseViewModel = (SearchViewModel) this.viewModel;
            baseViewModel.getCompositeDisposable().add(new ObservableCreate<>(new InstructionsCallback(baseViewModel, 14)).subscribeOn(IoScheduler.background).subscribe(new MultiHandler(14), new TaskDispatcher(8), ErrorHandlers.EMPTY_ACTION));
        }
    }

    /**
     * true enters search mode and false restores the title; both branches clear the text, which
     * fires the watcher and resets to the strips, and they set different hints. The transition
     * starts before the visibility changes so that those changes are animated.
     */
    private void setViewShow(boolean z) {

        Transition transition = getTransition(z);
        TransitionManager.beginDelayedTransition(((ActivitySearchBinding) this.viewBinding).rootLayout, transition);
        if (z) {
            ((ActivitySearchBinding) this.viewBinding).backButton.setVisibility(View.GONE);
            ((ActivitySearchBinding) this.viewBinding).searchBackButton.setVisibility(View.VISIBLE);
            ((ActivitySearchBinding) this.viewBinding).searchEdit.setText("");
            ((ActivitySearchBinding) this.viewBinding).searchEdit.setHint(2131887232);
            ((ActivitySearchBinding) this.viewBinding).titleLayout.setVisibility(View.GONE);
            return;
        }
        ((ActivitySearchBinding) this.viewBinding).titleLayout.setVisibility(View.VISIBLE);
        ((ActivitySearchBinding) this.viewBinding).backButton.setVisibility(View.GONE);
        ((ActivitySearchBinding) this.viewBinding).searchBackButton.setVisibility(View.GONE);
        ((ActivitySearchBinding) this.viewBinding).searchEdit.setText("");
        ((ActivitySearchBinding) this.viewBinding).searchEdit.setHint(2131887233);
        ((SearchViewModel) this.viewModel).getClass();
    }

    /**
     * Builds a 200 ms AutoTransition whose only work is done at its end.
     */
    private Transition getTransition(final boolean z) {
        AutoTransition autoLayerState = new AutoTransition();
        autoLayerState.addListener(new Transition.TransitionListener() {
            @Override
            public final void onTransitionStart(Transition transition) {
            }

            @Override
            public final void onTransitionCancel(Transition transition) {
            }

            @Override
            public final void onTransitionPause(Transition transition) {
            }

            @Override
            public final void onTransitionResume(Transition transition) {
            }

            @Override
            public final void onTransitionEnd(Transition transition) {
                // After the animation that leaves search mode, the field loses focus. The alive
                // check covers transitions that end after the activity has finished.
                if (!z && CompatUtil.isActivityAlive(SearchActivity.this)) {
                    ((ActivitySearchBinding) SearchActivity.this.viewBinding).searchEdit.clearFocus();
                }
            }
        });
        autoLayerState.setDuration(200L);
        return autoLayerState;
    }

    private void sendRecord() {
        recordSeeAlbum();

    }

    /**
     * Logs only the step from an empty beforeSearchText to non-empty text. Since only
     * clearSearchText resets it, typing "a", deleting it with backspace and typing "b" logs a
     * single event.
     */
    private void sendCoreEvent(Editable editable) {
        String obj = editable.toString();
        if (TextUtils.isEmpty(beforeSearchText) && !TextUtils.isEmpty(obj)) {
            beforeSearchText = obj;
            AnalyticsLogger.trackDailyToolUse();
        }
    }

    /**
     * One-shot flag: true only until the window first gains focus.
     */
    private boolean shouldShowKeyboardOnFocus = true;

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        // On the first window focus, the field requests focus and a task is posted to its message
        // queue, so it runs after the current layout pass.
        if (z && this.shouldShowKeyboardOnFocus) {
            this.shouldShowKeyboardOnFocus = false;
            ((ActivitySearchBinding) this.viewBinding).searchEdit.requestFocus();
            View view = ((ActivitySearchBinding) this.viewBinding).searchEdit;
            view.post(new ArrangeTaskRunnable(view, 14));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showToast(int i2) {

        // Ignores its argument and always shows the same resource-based toast through showOnce.
        ToastHelper.showOnce(2131232041, 2131232474, CompatUtil.getString2(2131887685));
    }

    @Override
    public void registerLiveEventBus() {
        // Any value posted on this LiveEventBus key reloads the search data while the activity's
        // lifecycle is active.
        com.ga.editor.basecommon.liveeventbus.LiveEventBus.get().with(CommonHelper.decodeString("", "")).observe(this, value -> reloadOnLiveEvent((String) value));
    }

}
