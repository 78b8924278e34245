/*
 * The paywall screen fills its plan list from the view model's productInfo flow, keeps one plan
 * selected and hands that plan to the view model's purchase call. showPlans refills the shared
 * plans list that PlanAdapter binds from, and both showPlans and row taps change selectedProduct,
 * then redraw the rows and the button. A finished purchase or a restore opens
 * SubscriptionSuccessActivity and ends with RESULT_OK plus the restored flag. Closing by the close
 * icon or back also ends with RESULT_OK, plus RESULT_CODE_KEY 5. Navigator builds the opening
 * intent with the from and locked-items extras.
 */
package gallery.photogallery.pictures.vault.album.activity.subscription

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import com.ga.editor.basecommon.mvpvm.EmptyViewModel
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity
import gallery.photogallery.pictures.vault.album.bean.SubscriptionProductBean
import gallery.photogallery.pictures.vault.album.databinding.ActivitySubscriptionBinding
import gallery.photogallery.pictures.vault.album.databinding.ItemSubscribeSkuLayoutBinding
import gallery.photogallery.pictures.vault.album.viewmodel.SubscriptionViewModel
import kotlinx.coroutines.launch

/**
 * The paywall: the store's plans, one of them selected, a purchase button and the terms links.
 * Closing it returns [RESULT_CODE_KEY] 5 and whether a purchase was restored.
 */
class SubscriptionActivity :
    BaseAppActivity<EmptyPresenter, EmptyViewModel, ActivitySubscriptionBinding>() {

    @get:JvmName("subscriptionViewModelLazy")
    private val subscriptionViewModel by lazy {
        // ViewModelProvider with this activity as owner returns the same instance on every request
        // for the activity's lifetime, so createPagerHelper gets this same model.
        ViewModelProvider(this)[SubscriptionViewModel::class.java]
    }

    /**
     * Null until showPlans picks a plan; while null, updateButtonText keeps the purchase button
     * disabled.
     */
    var selectedProduct: SubscriptionProductBean? = null
    /**
     * Set only when the restore flow emits; both result intents carry it under EXTRA_RESTORED.
     */
    var restored = false
    /**
     * The adapter reads this list directly, so showPlans refills it in place instead of replacing
     * it.
     */
    private val plans = ArrayList<SubscriptionProductBean>()
    private val planAdapter = PlanAdapter()

    fun getSubscriptionViewModel(): SubscriptionViewModel = subscriptionViewModel

    /** The selected plan's product id, as the purchase-click event names it. */
    fun getProductTypeKey(): String = selectedProduct?.productId.orEmpty()

    override fun initModelObserve() {}

    override fun onInitViews(bundle: Bundle?) {
        // Without a binding, nothing is wired, observed or loaded.
        val binding = viewBinding ?: return
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = planAdapter
        binding.textView2.setOnClickListener {
            subscriptionViewModel.purchase(this, selectedProduct)
        }
        binding.imageView.setOnClickListener { close() }
        binding.textView1.text = SpannableStringBuilder()
            .append(getString(R.string.term_use), TermsOfServiceSpan(this), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            .append("  ")
            .append(getString(R.string.privacy_policy), PrivacyPolicySpan(this), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.textView1.movementMethod = LinkMovementMethod.getInstance()
        // Back goes through close, so it returns the same result as the close icon.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                close()
            }
        })
        // Runs before any plans arrive, so the button starts disabled with the subscribe_now
        // label.
        updateButtonText()
        observeModel()
        subscriptionViewModel.initData(this)
    }

    private fun observeModel() {
        lifecycleScope.launch {
            // The collectors are cancelled when the screen stops and started again when it starts.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { subscriptionViewModel.productInfo.collect { showPlans(it) } }
                launch { subscriptionViewModel.purchaseDoneFlow.collect { onPurchased() } }
                launch {
                    subscriptionViewModel.restoreSuccessFlow.collect {
                        // Set before onPurchased builds its result intent, so a restore reports
                        // true.
                        restored = true
                        onPurchased()
                    }
                }
                launch {
                    subscriptionViewModel.messageFlow.collect {
                        // The emitted message itself is not shown; each emission gives the same
                        // purchase_failed toast.
                        Toast.makeText(this@SubscriptionActivity, R.string.purchase_failed, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    private fun showPlans(products: List<SubscriptionProductBean>) {
        plans.clear()
        plans.addAll(products)
        // The selection is kept only if a plan with the same productId is still offered. For
        // example, with "b" selected and new plans [a, c], the selection becomes a; an empty list
        // makes it null.
        if (selectedProduct == null || plans.none { it.productId == selectedProduct?.productId }) {
            selectedProduct = plans.firstOrNull()
        }
        // The whole list is redrawn, since both the rows and the highlighted row may have changed.
        planAdapter.notifyDataSetChanged()
        updateButtonText()
    }

    fun updateButtonText() {
        val binding = viewBinding ?: return
        binding.textView2.isEnabled = selectedProduct != null
        // Plans with a free trial get the start_free_trial label; all others, and no plan at all,
        // get subscribe_now.
        binding.textView2.setText(
            if (selectedProduct?.hasFreeTrial == true) R.string.start_free_trial else R.string.subscribe_now
        )
    }

    private fun onPurchased() {
        SubscriptionSuccessActivity.start(this)
        // This result has no RESULT_CODE_KEY, which is how a caller can tell a purchase from a
        // close (5).
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_RESTORED, restored))
        finish()
    }

    private fun close() {
        val intent = Intent()
        intent.putExtra(RESULT_CODE_KEY, 5)
        intent.putExtra(EXTRA_RESTORED, restored)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private inner class PlanHolder(val binding: ItemSubscribeSkuLayoutBinding) :
        RecyclerView.ViewHolder(binding.rootView)

    private inner class PlanAdapter : RecyclerView.Adapter<PlanHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            PlanHolder(ItemSubscribeSkuLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = plans.size

        override fun onBindViewHolder(holder: PlanHolder, position: Int) {
            val plan = plans[position]
            with(holder.binding) {
                firstTextView.text = plan.title
                secondTextView.text = plan.desc
                thirdTextView.visibility = if (plan.hasFreeTrial) android.view.View.VISIBLE else android.view.View.GONE
                // Matching by productId rather than by instance keeps the highlight after
                // showPlans loads fresh objects.
                contentLayout.isSelected = plan.productId == selectedProduct?.productId
                iconView.isSelected = contentLayout.isSelected
                rootView.setOnClickListener {
                    selectedProduct = plan
                    // Every row is rebound so that the old row's highlight clears.
                    notifyDataSetChanged()
                    updateButtonText()
                }
            }
        }
    }

    /** The ways the screens open the paywall; [from] names the feature that led here. */
    object Navigator {
        @JvmStatic
        @JvmOverloads
        fun startForResult(
            activity: Activity,
            launcher: ActivityResultLauncher<Intent>?,
            from: String,
            lockedItems: ArrayList<String>? = null,
        ) {
            // lockedItems may be null, and is then put as a null extra.
            val intent = Intent(activity, SubscriptionActivity::class.java)
                .putExtra(EXTRA_FROM, from)
                .putStringArrayListExtra(EXTRA_LOCKED_ITEMS, lockedItems)
            // Without a launcher, the screen is started plainly and its result reaches no one.
            if (launcher != null) launcher.launch(intent) else activity.startActivity(intent)
        }
    }

    companion object {
        /** The screen's view model, for the value supplier that creates it lazily. */
        @JvmStatic
        fun createPagerHelper(activity: SubscriptionActivity): SubscriptionViewModel =
            ViewModelProvider(activity)[SubscriptionViewModel::class.java]

        const val RESULT_CODE_KEY = "result_code"
        const val EXTRA_RESTORED = "restored"
        private const val EXTRA_FROM = "from"
        private const val EXTRA_LOCKED_ITEMS = "locked_items"

        /**
         * Lets Java code reach Navigator as a field of the class.
         */
        @JvmField
        val navigator = Navigator

        @JvmStatic
        fun start(context: Context) {
            // Opens with no from or locked-items extras, and its result is not delivered.
            context.startActivity(Intent(context, SubscriptionActivity::class.java))
        }

        /**
         * Same as startForResult, with no locked items.
         */
        @JvmStatic
        fun start(activity: Activity, launcher: ActivityResultLauncher<Intent>?, from: String) =
            Navigator.startForResult(activity, launcher, from)

        /**
         * Same as Navigator.startForResult, with lockedItems left null.
         */
        @JvmStatic
        fun startForResult(activity: Activity, launcher: ActivityResultLauncher<Intent>?, from: String) =
            Navigator.startForResult(activity, launcher, from)

        @JvmStatic
        fun launch(activity: Activity, launcher: ActivityResultLauncher<Intent>?, from: String, lockedItems: ArrayList<String>?) =
            Navigator.startForResult(activity, launcher, from, lockedItems)
    }
}
