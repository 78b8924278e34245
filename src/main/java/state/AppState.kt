package state

import prefs.PreferenceStore
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionManager

/**
 * In-memory state of the rate and satisfaction prompts: which features the user has used (each also
 * kept in preferences by its caller), the three entry counters (locker, video play, search) and the
 * file-view counter, plus a few screen flags. Callers read the same state under several names.
 */
object AppState {

    // Features used, each mirrored in preferences under the key its caller writes.
    @JvmField var useDeepClean = false
    @JvmField var restoreFile = false
    @JvmField var completeToPrivate = false
    @JvmField var useArrange = false
    @JvmField var useCompressPic = false
    @JvmField var useStoryFlag = false
    @JvmField var completedEditPhoto = false
    @JvmField var sevenOpportunityUsed = false

    // Entry counters: into the locker, video played, into search; then files looked at.
    @JvmField var promptCountA = 0
    @JvmField var promptCountB = 0
    @JvmField var promptCountC = 0
    @JvmField var launchCount = 0

    @JvmField var rateState = 0
    @JvmField var dismissState = 0
    @JvmField var shownCount = 0

    @JvmField var isProgressVisible = false
    @JvmField var useSystemShare = false
    @JvmField var isEnabled = false
    @JvmField var busy = false
    @JvmField val selectedItems = ArrayList<Any?>()

    var usedDeepClean: Boolean
        get() = useDeepClean
        set(value) { useDeepClean = value }
    var deepCleanUsed: Boolean
        get() = useDeepClean
        set(value) { useDeepClean = value }
    var sessionActive: Boolean
        get() = useDeepClean
        set(value) { useDeepClean = value }
    var usedRestoreFile: Boolean
        get() = restoreFile
        set(value) { restoreFile = value }
    var restoreComplete: Boolean
        get() = restoreFile
        set(value) { restoreFile = value }
    var completedToPrivate: Boolean
        get() = completeToPrivate
        set(value) { completeToPrivate = value }
    var usedArrange: Boolean
        get() = useArrange
        set(value) { useArrange = value }
    var usedCompress: Boolean
        get() = useCompressPic
        set(value) { useCompressPic = value }

    var intoLockerNum: Int
        get() = promptCountA
        set(value) { promptCountA = value }
    var playVdNum: Int
        get() = promptCountB
        set(value) { promptCountB = value }
    var intoSearchNum: Int
        get() = promptCountC
        set(value) { promptCountC = value }
    var lookFileNum: Int
        get() = launchCount
        set(value) { launchCount = value }
    var previewCount: Int
        get() = launchCount
        set(value) { launchCount = value }
    var firstFlag: Int
        get() = promptCountA
        set(value) { promptCountA = value }
    var secondFlag: Int
        get() = promptCountB
        set(value) { promptCountB = value }
    var thirdFlag: Int
        get() = promptCountC
        set(value) { promptCountC = value }
    var counter: Int
        get() = launchCount
        set(value) { launchCount = value }
    var rateDialogShown: Int
        get() = shownCount
        set(value) { shownCount = value }

    /** 1 while the subscription is active, else 0. */
    val isSubscribed: Int
        get() = if (SubscriptionManager.isSubscribed()) 1 else 0

    /** A trial runs only inside an active subscription: 1 then, else 0. */
    val isTrialActive: Int
        get() = if (SubscriptionManager.isSubscribed()) 1 else 0

    @JvmStatic
    fun isBusy(): Boolean = busy

    @JvmStatic
    fun isSevenOpportunityUsed(): Boolean = sevenOpportunityUsed

    @JvmStatic
    fun isCleanupNeeded(): Boolean = isSevenOpportunityUsed()

    /** How many of the features behind the rate prompt have been used. */
    @JvmStatic
    fun getUsedFeatureCount(): Int =
        listOf(useDeepClean || restoreFile, completeToPrivate, useArrange, useCompressPic, useStoryFlag,
            completedEditPhoto, sevenOpportunityUsed).count { it }

    @JvmStatic
    fun getPendingCount(): Int = getUsedFeatureCount()

    /** Reads the feature flags back from the preferences their callers have just written. */
    @JvmStatic
    fun notifyChanged() {
        useDeepClean = PreferenceStore.getBoolean("isUseDeepCleanStr", useDeepClean)
        restoreFile = PreferenceStore.getBoolean("isRestoreFileStr", restoreFile)
        completeToPrivate = PreferenceStore.getBoolean("isCompleteToPrivateStr", completeToPrivate)
        useArrange = PreferenceStore.getBoolean("isUseArrangeStr", useArrange)
        useCompressPic = PreferenceStore.getBoolean("isUseCompressPicOrVDStr", useCompressPic)
    }

    @JvmStatic
    fun update() = notifyChanged()

    @JvmStatic
    fun notifyStateChanged() = notifyChanged()

    @JvmStatic
    fun notifyDataChanged() = notifyChanged()

    @JvmStatic
    fun startSession() = notifyChanged()

    /** Forgets the in-memory feature flags, so the next rate check loads them from preferences again. */
    @JvmStatic
    fun reset() {
        useDeepClean = false
        restoreFile = false
        completeToPrivate = false
        useArrange = false
        useCompressPic = false
        useStoryFlag = false
    }
}
