/*
 * Feeds a RecyclerView from headers, then models, then footers, all in one position space.
 * getItemViewType asks the block registered for the model's class (typePool by exact class, else
 * the first matching interfacePool entry) for a view type. onCreateViewHolder then inflates the
 * ViewBinding class registered for that type by reflection. Each new BindingHolder wires the click
 * blocks registered so far, and onBind or onPayload fill it after the model is stored on the
 * holder. Checked state is kept as model positions in selectedPositions, which setModels clears.
 * Many methods are other names for the same field or call.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * RecyclerView adapter over a list of models: each model class maps to a view type (typePool, or
 * interfacePool for interfaces), each view type to a ViewBinding class that is inflated for it.
 * Callers hook onCreate/onBind/onPayload, click listeners by view id and checked positions.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.BindingHolder> {

    /**
     * Maps an exact model class to a block called with (model, adapter position) that returns the
     * view type as a Number. getItemViewType looks here before interfacePool. Nothing in this
     * class adds to it, so callers fill it through the getters.
     */
    public final HashMap<Class<?>, Function2<Object, Object, ?>> typePool = new HashMap<>();
    /**
     * Consulted only when no exact class matches: a model takes the first entry, in this map's
     * iteration order, whose key it is an instance of.
     */
    public final HashMap<Class<?>, Function2<Object, Object, ?>> interfacePool = new HashMap<>();
    /**
     * Maps a view type to the binding class whose static inflate(LayoutInflater, ViewGroup,
     * boolean) onCreateViewHolder calls; every type the blocks return needs an entry here or
     * creation throws.
     */
    public final HashMap<Integer, Class<? extends ViewBinding>> bindingClasses = new HashMap<>();

    /** (holder, viewType) after a holder is created. */
    public Function2<? super BindingHolder, ? super Integer, ?> onCreate;
    /** (holder) when a holder is bound to its model. */
    public Function1<? super BindingHolder, ?> onBind;
    /** (holder, first payload) on a partial update. */
    public Function2<? super BindingHolder, Object, ?> onPayload;
    /** (position, checked, allChecked) when a checked state changes. */
    public Function3<? super Integer, ? super Boolean, ? super Boolean, ?> onChecked;
    /** Fallback for ids registered without their own block. */
    public Function2<? super BindingHolder, ? super Integer, ?> clickListener;
    /**
     * Maps a view id to its click block. It is read only when a BindingHolder is built, so ids
     * added later miss holders that already exist.
     */
    public final LinkedHashMap<Integer, Pair<Function2<? super BindingHolder, ? super Integer, ?>, Boolean>> clickListeners = new LinkedHashMap<>();

    /**
     * Holds model positions, headers not counted, in the order they were checked; in single mode
     * the first one is the one that gets dropped.
     */
    public final ArrayList<Integer> selectedPositions = new ArrayList<>();
    public boolean singleMode;

    /**
     * getHeaders and getFooters hand these lists out live; changing them shifts every model's
     * adapter position until the caller notifies the adapter.
     */
    private final ArrayList<Object> headers = new ArrayList<>();
    private final ArrayList<Object> footers = new ArrayList<>();
    /**
     * Null until setModels is given a list; dataCount then counts it as empty, so only headers and
     * footers are shown.
     */
    private List<Object> models;

    // ---- view types ----

    public void addInterfaceType(Class<?> type, Function2<Object, Object, ?> block) {
        // A second block for the same interface replaces the first one.
        interfacePool.put(type, block);
    }

    /**
     * registerInterface and bindLayout both register an interface block, just as addInterfaceType
     * does; neither touches typePool.
     */
    public void registerInterface(Class<?> type, Function2<Object, Object, ?> block) {
        addInterfaceType(type, block);
    }

    public void bindLayout(Class<?> type, Function2<Object, Object, ?> block) {
        addInterfaceType(type, block);
    }

    /**
     * These getters return the live maps rather than copies, which is how exact-class blocks and
     * binding classes get registered.
     */
    public HashMap<Class<?>, Function2<Object, Object, ?>> getTypeFactories() {
        return typePool;
    }

    public HashMap<Class<?>, Function2<Object, Object, ?>> getFactories() {
        return typePool;
    }

    public HashMap<Class<?>, Function2<Object, Object, ?>> getTypeLayouts() {
        return typePool;
    }

    public HashMap<Integer, Class<? extends ViewBinding>> getBindingTypes() {
        return bindingClasses;
    }

    public HashMap<Integer, Class<? extends ViewBinding>> getBindingPool() {
        return bindingClasses;
    }

    // ---- callbacks under the names callers give them ----

    public Function1<? super BindingHolder, ?> getCallback() {
        return onBind;
    }

    public void setCallback(Function1<? super BindingHolder, ?> block) {
        onBind = block;
    }

    public Function1<? super BindingHolder, ?> getItemBinder() {
        return onBind;
    }

    public void setItemBinder(Function1<? super BindingHolder, ?> block) {
        onBind = block;
    }

    public Function2<? super BindingHolder, ? super Integer, ?> getWidthUpdater() {
        return onCreate;
    }

    public void setWidthUpdater(Function2<? super BindingHolder, ? super Integer, ?> block) {
        onCreate = block;
    }

    public Function3<? super Integer, ? super Boolean, ? super Boolean, ?> getCheckedListener() {
        return onChecked;
    }

    public void setCheckedListener(Function3<? super Integer, ? super Boolean, ? super Boolean, ?> block) {
        onChecked = block;
    }

    public Function3<? super Integer, ? super Boolean, ? super Boolean, ?> getBinding() {
        return onChecked;
    }

    public void setBinding(Function3<? super Integer, ? super Boolean, ? super Boolean, ?> block) {
        onChecked = block;
    }

    public Function2<? super BindingHolder, ? super Integer, ?> getOnClick() {
        return clickListener;
    }

    /** Registers [block] for clicks on the views with these ids inside each item. */
    public void onClick(int[] ids, Function2<? super BindingHolder, ? super Integer, ?> block) {
        for (int id : ids) {
            // A later registration for the same id replaces the earlier block, and the id keeps
            // its original place in the linked map.
            clickListeners.put(id, new Pair<>(block, false));
        }
    }

    public void onClick(int id, Function2<? super BindingHolder, ? super Integer, ?> block) {
        onClick(new int[]{id}, block);
    }

    public void addClickListener(int[] ids, Function2<? super BindingHolder, ? super Integer, ?> block) {
        onClick(ids, block);
    }

    public void attach(int[] ids, Function2<? super BindingHolder, ? super Integer, ?> block) {
        onClick(ids, block);
    }

    // ---- models ----

    public List<Object> getModels() {
        return models;
    }

    /** Keeps an ArrayList (copying any other list), clears the checked positions and redraws. */
    @SuppressWarnings("unchecked")
    public void setModels(List<?> list) {
        // An ArrayList is kept as the same instance, so later edits to the caller's list show here
        // after a reload; any other list is copied. Checked positions are cleared below because
        // they index the old list.
        if (list == null) {
            models = null;
        } else if (list instanceof ArrayList) {
            models = (List<Object>) list;
        } else {
            models = new ArrayList<>(list);
        }
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    public List<Object> getItems() {
        return models;
    }

    public void setItems(List<?> list) {
        setModels(list);
    }

    public List<Object> getData() {
        return models;
    }

    public void setData(List<?> list) {
        setModels(list);
    }

    public List<Object> getMutItems() {
        return models;
    }

    public List<Object> getItemList() {
        return models;
    }

    public void submitList(List<?> list) {
        setModels(list);
    }

    public void submit(List<?> list) {
        setModels(list);
    }

    public void submitItems(List<?> list) {
        setModels(list);
    }

    public List<Object> getColors() {
        return models;
    }

    public void setColors(List<?> list) {
        setModels(list);
    }

    public void reload() {
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public List<Object> getHeaders() {
        return headers;
    }

    public List<Object> getFooters() {
        return footers;
    }

    public int dataCount() {
        return models == null ? 0 : models.size();
    }

    public boolean isHeader(int position) {
        return position >= 0 && position < headers.size();
    }

    public boolean isFooter(int position) {
        // Example with 1 header, 3 models and 2 footers: position 0 is the header, positions 1 to
        // 3 are models 0 to 2, and positions 4 and 5 are footers.
        return position >= headers.size() + dataCount() && position < getItemCount();
    }

    /** The model at an adapter position, headers and footers included. */
    public Object getModel(int position) {
        if (isHeader(position)) {
            return headers.get(position);
        }
        if (isFooter(position)) {
            return footers.get(position - headers.size() - dataCount());
        }
        return models.get(position - headers.size());
    }

    public Object getModelOrNull(int position) {
        // Positions outside 0 to getItemCount minus 1 give null instead of reaching getModel.
        return position >= 0 && position < getItemCount() ? getModel(position) : null;
    }

    public Object getItem(int position) {
        return getModel(position);
    }

    public Object getItemAt(int position) {
        return getModel(position);
    }

    // ---- checked positions ----

    public List<Integer> getCheckedPositions() {
        return selectedPositions;
    }

    public List<Integer> getSelectedKeys() {
        return selectedPositions;
    }

    public void enableSingleMode() {
        singleMode = true;
    }

    public void setup() {
        enableSingleMode();
    }

    public void initialize() {
        setup();
    }

    /** Checks or unchecks one position; in single mode checking one unchecks the other. */
    @SuppressWarnings("unchecked")
    public void setChecked(int position, boolean checked) {
        // The position is boxed so that remove below drops this value; remove(int) would drop by
        // index instead.
        Integer key = position;
        // Nothing happens, not even the callback, when the position is already in the requested
        // state.
        if (selectedPositions.contains(key) == checked) {
            return;
        }
        if (checked) {
            selectedPositions.add(key);
        } else {
            selectedPositions.remove(key);
        }
        // Example in single mode: [3], then checking 5 gives [3, 5]. The recursive call unchecks
        // 3, so onChecked fires for (3, false) before (5, true).
        if (singleMode && checked && selectedPositions.size() > 1) {
            setChecked(selectedPositions.get(0), false);
        }
        // allChecked compares the checked count with dataCount, so it turns true once as many
        // positions are checked as there are models.
        if (onChecked != null) {
            ((Function3<Integer, Boolean, Boolean, ?>) onChecked).invoke(position, checked, selectedPositions.size() == dataCount());
        }
    }

    public void select(int position, boolean checked) {
        setChecked(position, checked);
    }

    public void selectItem(int position, boolean checked) {
        setChecked(position, checked);
    }

    public void setItemSelected(int position, boolean checked) {
        setChecked(position, checked);
    }

    public void setSelected(int position, boolean checked) {
        setChecked(position, checked);
    }

    public List<Object> getCheckedModels() {
        ArrayList<Object> list = new ArrayList<>();
        for (Integer position : selectedPositions) {
            // Stored positions count models only, so the header count is added back to get the
            // adapter position that getModel expects.
            list.add(getModel(headers.size() + position));
        }
        return list;
    }

    public List<Object> checkedModels() {
        return getCheckedModels();
    }

    public void clearChecked() {
        // The loop runs over a copy because each setChecked removes from selectedPositions; every
        // uncheck also fires onChecked.
        for (Integer position : new ArrayList<>(selectedPositions)) {
            setChecked(position, false);
        }
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        return headers.size() + dataCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object model = getModel(position);
        // The exact class is tried first; a null model skips both lookups and ends in the
        // exception below.
        Function2<Object, Object, ?> block = model == null ? null : typePool.get(model.getClass());
        if (block == null && model != null) {
            for (Map.Entry<Class<?>, Function2<Object, Object, ?>> entry : interfacePool.entrySet()) {
                if (entry.getKey().isInstance(model)) {
                    block = entry.getValue();
                    break;
                }
            }
        }
        if (block == null) {
            throw new IllegalStateException("No item type registered for " + (model == null ? "null" : model.getClass().getName()));
        }
        // The block may return any Number; its int value is the view type that onCreateViewHolder
        // looks up in bindingClasses.
        return ((Number) block.invoke(model, position)).intValue();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Class<? extends ViewBinding> type = bindingClasses.get(viewType);
        if (type == null) {
            throw new IllegalStateException("No binding class registered for view type " + viewType);
        }
        ViewBinding binding;
        try {
            // inflate is static, hence the null receiver. attachToParent is false because
            // RecyclerView adds the item view itself. Reflection failures are wrapped in
            // IllegalStateException.
            binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, LayoutInflater.from(parent.getContext()), parent, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot inflate " + type.getName(), e);
        }
        BindingHolder holder = new BindingHolder(binding, this);
        // onCreate runs once per holder, before any bind, with the view type the holder was made
        // for.
        if (onCreate != null) {
            ((Function2<BindingHolder, Integer, ?>) onCreate).invoke(holder, viewType);
        }
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        // The model is stored first so that onBind can read it through the holder.
        holder.model = getModel(position);
        if (onBind != null) {
            ((Function1<BindingHolder, ?>) onBind).invoke(holder);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position, @NonNull List<Object> payloads) {
        // Only the first payload reaches onPayload; when onPayload is unset or there are no
        // payloads, the full bind runs instead.
        if (onPayload != null && !payloads.isEmpty()) {
            holder.model = getModel(position);
            onPayload.invoke(holder, payloads.get(0));
        } else {
            onBindViewHolder(holder, position);
        }
    }

    /** Holder of one inflated binding and the model bound to it. */
    public static class BindingHolder extends RecyclerView.ViewHolder {
        public final ViewBinding viewBinding;
        public final ItemAdapter adapter;
        public final Context context;
        Object model;

        @SuppressWarnings("unchecked")
        public BindingHolder(ViewBinding binding, ItemAdapter adapter) {
            super(binding.getRoot());
            this.viewBinding = binding;
            this.adapter = adapter;
            this.context = binding.getRoot().getContext();
            // Listeners come from the registrations present at construction; ids that this item's
            // layout does not contain are skipped.
            for (Map.Entry<Integer, Pair<Function2<? super BindingHolder, ? super Integer, ?>, Boolean>> entry : adapter.clickListeners.entrySet()) {
                View view = itemView.findViewById(entry.getKey());
                if (view == null) {
                    continue;
                }
                view.setOnClickListener(v -> {
                    // The block is looked up at click time, so a null block uses whichever
                    // clickListener is set at that moment.
                    Function2<? super BindingHolder, ? super Integer, ?> block = entry.getValue().getFirst();
                    if (block == null) {
                        block = adapter.clickListener;
                    }
                    if (block != null) {
                        ((Function2<BindingHolder, Integer, ?>) block).invoke(this, v.getId());
                    }
                });
            }
        }

        public Object getModel() {
            return model;
        }

        public Object getItem() {
            return model;
        }

        public Object model() {
            return model;
        }

        public Object item() {
            return model;
        }

        public ViewBinding getBinding() {
            return viewBinding;
        }

        public ViewBinding binding() {
            return viewBinding;
        }

        public Context getContext() {
            return context;
        }

        /** Position among the models, headers left out. */
        public int getModelPosition() {
            // Based on the layout position, so a header's holder gets a negative value and a
            // footer's holder a value past the last model.
            return getLayoutPosition() - adapter.headers.size();
        }

        public int position() {
            return getModelPosition();
        }

        public int itemIndex() {
            return getModelPosition();
        }

        public int getItemPosition() {
            return getModelPosition();
        }

        public int getBindingPosition() {
            return getModelPosition();
        }

        public int bindingPosition() {
            return getModelPosition();
        }

        public int getKey() {
            return getModelPosition();
        }

        public int itemKey() {
            return getModelPosition();
        }

        public <V extends View> V findView(int id) {
            return itemView.findViewById(id);
        }
    }
}
