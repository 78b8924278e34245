/*
 * Exercises the vault: setting and checking PIN and pattern locks, hiding and unhiding photos, the
 * recovery e-mail and security-question screens, the background lock overlay and the
 * forgot-password mail. Each test starts with preferences cleared and the database emptied. Lock
 * fragments are added to a plain FragmentActivity by host(), with the arguments
 * LockerEnterActivity would give them. Main-thread work runs through idle(), which runs tasks for
 * a bounded stretch of time and a bounded number of tasks. Background moves are awaited with
 * waitFor, polling up to 10 s. Activity starts are read from the shadow's queue of started
 * intents, and each read consumes one.
 */
package gallery.photogallery.pictures.vault.album.activity.locker

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.Signature
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import app.lock.fragment.GestureLockFragment
import app.lock.fragment.PinLockFragment
import app.retouch.RetouchPrefs
import codeserver.CodeServer
import com.lanbetec.photoeditor.ShadowHiddenColor
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.ImageBean
import com.selvovan.util.PrivateMediaMover
import com.talvelor.gesture.core.component.PinNumberViewComponent
import com.talvelor.gesture.view.patternlock.PatternHasher
import com.talvelor.gesture.view.patternlock.PatternLockView
import gallery.photogallery.pictures.vault.album.TestMediaStore
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.safe.RecoveryPasswordActivity
import gallery.photogallery.pictures.vault.album.activity.select.SelectPicActivity
import gallery.photogallery.pictures.vault.album.activity.setEmail.SendEmailActivity
import gallery.photogallery.pictures.vault.album.activity.setEmail.SetEmailActivity
import gallery.photogallery.pictures.vault.album.activity.setEmail.SetEmailFragment
import gallery.photogallery.pictures.vault.album.activity.safe.SetRecoveryMethodActivity
import gallery.photogallery.pictures.vault.album.connection.HttpConnectionModel
import gallery.photogallery.pictures.vault.album.dialog.LockMainMoreDialog
import gallery.photogallery.pictures.vault.album.activity.safe.SecurityQuestionActivity
import gallery.photogallery.pictures.vault.album.activity.safe.fragment.SecurityQuestionBaseFragment
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateUnlockComponent.Companion.findUnlockOverlay
import gallery.photogallery.pictures.vault.album.service.MediumDataProcessor
import gallery.photogallery.pictures.vault.album.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import prefs.PreferenceStore
import java.io.File
import java.time.Duration

/**
 * The vault's jobs. LockerEnterActivity halts on its app-signature check, so the lock tests start
 * behind it: the lock fragments it adds, with the arguments it gives them, in a plain host.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowHiddenColor::class])
class VaultJobsTest {

    /**
     * The Robolectric application context, fetched again for each test.
     */
    private lateinit var app: Application

    /** The key the lock screens read the saved PIN or pattern under (hidden, like all their keys). */
    private val savedLockKey = CommonHelper.decodeString("", "")

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        // Wipes any saved lock, e-mail or answer, so each test decides which of them exist.
        PreferenceStore.clear()
        // Rows left by an earlier test would keep the meta-info update re-posting (see idle)
        AppDatabase.DatabaseHolder.instance.clearAllTables()
    }

    /**
     * Runs the main-thread tasks due within [ms], at most 200: the hidden event channel names all
     * collapse into one here, so UpdateMediaMetaInfoUseCase's "updated" post reaches its own
     * "update" observer and re-posts for as long as a medium lacks its metadata.
     */
    private fun idle(ms: Long = 100) {
        // The looper is driven one task at a time, not idled, so a task that keeps re-posting
        // cannot run without end.
        val looper = shadowOf(Looper.getMainLooper())
        val end = SystemClock.uptimeMillis() + ms
        // The cap of 200 bounds the loop even while tasks keep being due inside the window.
        for (i in 0 until 200) {
            val next = looper.nextScheduledTaskTime
            // Duration.ZERO means no task is queued. The loop also stops at the first task due
            // after [end].
            if (next == Duration.ZERO || next.toMillis() > end) break
            // runOneTask advances the clock to the task's scheduled time before running it.
            looper.runOneTask()
        }
        // Moves the clock the rest of the way to [end], so delays inside the window elapse even
        // when no task was queued. For example, idle(1000) with nothing queued advances the clock
        // by 1000 ms.
        if (SystemClock.uptimeMillis() < end) ShadowSystemClock.advanceBy(Duration.ofMillis(end - SystemClock.uptimeMillis()))
    }

    /** Adds [fragment] as LockerEnterActivity adds a lock fragment for [action]. */
    private fun host(fragment: Fragment, action: LockConstant.LockActionType): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The second argument is 0 for LOCK and 1 for any other action, and the action's ordinal
        // is passed last. The remaining flags are fixed at false and 0.
        LockerEnterActivity.setFragmentArgs(fragment, if (action == LockConstant.LockActionType.LOCK) 0 else 1,
            false, false, false, false, 0, action.ordinal)
        // commitNow makes the fragment's views exist before the test types or draws on them.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        return activity
    }

    private fun type(pad: PinNumberViewComponent, digits: String) {
        for (d in digits) {
            (0 until pad.childCount).map { pad.getChildAt(it) as TextView }.first { it.text.toString() == d.toString() }.performClick()
            // 60 ms between digits lets each press be handled before the next one.
            idle(60)
        }
        // The final second of looper time lets the check of the complete entry, and anything it
        // starts, run.
        idle(1000)
    }

    /**
     * nextStartedActivity removes the intent it returns, so each call sees the next start, or null
     * if there is none.
     */
    private fun startedActivity(activity: Activity): String? = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun pinSetThenVerifiedAndWrongOnesCounted() {
        val setup = PinLockFragment()
        val setupHost = host(setup, LockConstant.LockActionType.LOCK)
        // The first entry sets the PIN and the second confirms it. Only after both does the
        // recovery set-up start.
        type(setup.pinGroup as PinNumberViewComponent, "1234")
        type(setup.pinGroup as PinNumberViewComponent, "1234")
        // Set: the new PIN is saved and the recovery set-up follows
        assertEquals(RecoveryPasswordActivity::class.java.name, startedActivity(setupHost))

        // Saves "1234" as the PIN the unlock fragment compares against, under the same key the
        // lock screens read.
        PreferenceStore.put("1234", savedLockKey)
        val unlock = PinLockFragment()
        val unlockHost = host(unlock, LockConstant.LockActionType.UNLOCK)
        val pad = unlock.pinGroup as PinNumberViewComponent
        type(pad, "9999")
        type(pad, "1111")
        // Two wrong PINs leave the count at 2 and start nothing.
        assertEquals(2, unlock.retryCount)
        assertNull(startedActivity(unlockHost))
        // The third wrong PIN starts the forgot-password screen.
        type(pad, "2222")
        // The third wrong PIN (the default level) offers recovery
        assertEquals(LockerForgetPasswordActivity::class.java.name, startedActivity(unlockHost))
        // The right PIN opens the vault list and finishes the host.
        type(pad, "1234")
        assertEquals(PrivateListActivity::class.java.name, startedActivity(unlockHost))
        assertTrue(unlockHost.isFinishing)
    }

    private fun draw(view: View, vararg cells: Int) {
        val t = SystemClock.uptimeMillis()
        // A third of the view's width is one cell of the 3 × 3 grid.
        val cell = view.width / 3f
        // Cell c sits at column c % 3 and row c / 3, touched at its centre. In a 300 px view, cell
        // 7 is at (150, 250). All events share time t.
        fun at(action: Int, c: Int) = MotionEvent.obtain(t, t, action, cell * (c % 3 + 0.5f), cell * (c / 3 + 0.5f), 0)
        view.dispatchTouchEvent(at(MotionEvent.ACTION_DOWN, cells.first()))
        cells.drop(1).forEach { view.dispatchTouchEvent(at(MotionEvent.ACTION_MOVE, it)) }
        // The release is at the last cell, so the pattern ends there.
        view.dispatchTouchEvent(at(MotionEvent.ACTION_UP, cells.last()))
        idle(1000)
    }

    private fun layOut(view: View) {
        // A fixed 300 × 300 size gives draw() a known width, so its cell centres land on the
        // pattern's cells.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 300, 300)
    }

    @Test
    fun patternSetThenVerified() {
        val setup = GestureLockFragment()
        val setupHost = host(setup, LockConstant.LockActionType.LOCK)
        layOut(setup.patternView)
        // The first drawing sets the pattern and the second confirms it, as with the PIN.
        draw(setup.patternView, 0, 3, 6, 7, 8)
        draw(setup.patternView, 0, 3, 6, 7, 8)
        assertEquals(RecoveryPasswordActivity::class.java.name, startedActivity(setupHost))

        // Cell(row, column) is built with the same c / 3 and c % 3 split that draw uses, so the
        // hash matches the drawn pattern.
        val cells = arrayListOf(0, 3, 6, 7, 8).map { PatternLockView.Cell(it / 3, it % 3) }
        // Stores the hash of that pattern under the saved-lock key, as the set-up screen would.
        PreferenceStore.put(PatternHasher.hashPattern(setup.patternView, ArrayList(cells)), savedLockKey)
        val unlock = GestureLockFragment()
        val unlockHost = host(unlock, LockConstant.LockActionType.UNLOCK)
        layOut(unlock.patternView)
        // A different path counts as one failed try.
        draw(unlock.patternView, 0, 1, 2, 5)
        assertEquals(1, unlock.retryCount)
        draw(unlock.patternView, 0, 3, 6, 7, 8)
        assertEquals(PrivateListActivity::class.java.name, startedActivity(unlockHost))
    }

    /** Waits for the background move; [turnLooper] also runs what it posts to the main thread. */
    private fun waitFor(what: String, turnLooper: Boolean = false, check: () -> Boolean) {
        // Waits up to 10 s on the wall clock. The background threads run in real time, unlike the
        // looper.
        val deadline = System.currentTimeMillis() + 10_000
        while (!check()) {
            // Fails with [what] in the message once the deadline has passed and the check still
            // fails.
            assertTrue("timed out: $what", System.currentTimeMillis() < deadline)
            if (turnLooper) idle(20)
            Thread.sleep(20)
        }
    }

    /**
     * Media rows currently hidden in the vault (isPrivate = 1).
     */
    private fun privateRows() = AppDatabase.DatabaseHolder.instance.tagDao().queryBeans("select * from media where isPrivate=1")

    /** Gallery photos, and the vault list as BaseLockFragment.openPrivateList opens it after an unlock. */
    private fun vaultWithPhotos(): Pair<PrivateListActivity, List<File>> {
        // Installs the test media store, adds sample photos and indexes them with processData, so
        // the database knows them before the vault list opens.
        TestMediaStore.install()
        val photos = TestMediaStore.putSample(app)
        MediumDataProcessor.processData(app)
        return Robolectric.buildActivity(PrivateListActivity::class.java, Intent(app, PrivateListActivity::class.java)).setup().get() to photos
    }

    @Test
    fun pickedPhotoIsHiddenIntoANewVaultFolder() {
        val (list, photos) = vaultWithPhotos()
        val photo = photos[0]
        // "Add" picks the photo in SelectPicActivity, which hands its path back
        list.viewBinding.openAdd.performClick()
        val pick = shadowOf(list).nextStartedActivityForResult.intent
        assertEquals(SelectPicActivity::class.java.name, pick.component?.className)
        // The picker's result carries the chosen paths as a string list under a hidden key.
        val picked = Intent().putStringArrayListExtra(CommonHelper.decodeString("", ""), arrayListOf(photo.path))
        // Delivers the result as the picker would, which starts the background move.
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, picked)
        // The looper is turned while waiting, because the move posts its progress to the main
        // thread.
        waitFor("hidden", true) { privateRows().isNotEmpty() }
        val row = privateRows().single()
        // The photo has left its folder. Its row keeps the original path and points at a file that
        // now exists in the private directory.
        assertFalse(photo.exists())
        assertEquals(photo.path, row.originalPath)
        assertTrue(File(row.path).exists())
        assertEquals(PrivateMediaMover.getPrivateDir().path, File(row.path).parent)
        // The vault folder made for it holds it
        val folder = AppDatabase.DatabaseHolder.instance.privateFolderDao().getAll().single()
        assertEquals(folder.name, row.folderName)

        // The vault list shows the hidden photo
        waitFor("listed", true) { list.adapter.data.any { (it as? ImageBean)?.imageBean?.path == row.path } }
    }

    @Test
    fun aPhotoPickedByTapIsUnhiddenFromTheSelectionBar() {
        val (list, photos) = vaultWithPhotos()
        // Hides two photos directly, skipping the picker.
        list.hidePaths(photos.take(2).map { it.path })
        waitFor("hidden", true) { privateRows().size == 2 }
        // Waits until both rows are also bound as child views, because the test taps the first
        // child.
        waitFor("listed", true) { list.adapter.data.size == 2 && list.viewBinding.vRecycleView.childCount == 2 }

        // The top bar opens the vault's more menu, whose edit row starts selection mode
        list.viewBinding.veTopBar.performClick()
        (ShadowDialog.getLatestDialog() as LockMainMoreDialog).binding.item2Text.performClick()
        idle()
        // The selection bar shows once selection mode is on.
        assertEquals(View.VISIBLE, list.viewBinding.slidingLayout.root.visibility)
        val item = list.viewBinding.vRecycleView.getChildAt(0)
        // Maps the first child back to its adapter item, to learn which photo the tap picks.
        val picked = (list.adapter.getItem(list.viewBinding.vRecycleView.getChildAdapterPosition(item)) as ImageBean).imageBean
        tap(item) { idle() }
        assertEquals(1, list.getSelectCount())

        // The selection bar's first action puts the picked photo back in its folder
        list.viewBinding.slidingLayout.option1.performClick()
        // The file is back at its original path and the private copy is gone.
        waitFor("unhidden", true) { File(picked.originalPath).exists() && !File(picked.path).exists() }
        // Waits for the database alone, so the looper is not turned here.
        waitFor("row public again") { privateRows().size == 1 }
        assertTrue(privateRows().none { it.originalPath == picked.originalPath })
        waitFor("one left in the vault", true) { list.adapter.data.size == 1 }
    }

    @Test
    fun recoverySettingsShowTheSavedEmailAndOpenTheEmailScreen() {
        // Saves an e-mail under a hidden key, which the settings screen then shows in firstText.
        PreferenceStore.put("me@example.com", CommonHelper.decodeString("", ""))
        // As the vault's "more" menu opens the recovery settings (LockMainMoreChangeHandler)
        SetRecoveryMethodActivity.start(app, false)
        // start() only queues the intent on the application, so the activity is built from that
        // queued intent.
        val settings = Robolectric.buildActivity(SetRecoveryMethodActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("me@example.com", settings.viewBinding.firstText.text.toString())

        settings.viewBinding.firstLayout.performClick()
        val open = shadowOf(settings).nextStartedActivityForResult.intent
        assertEquals(SetEmailActivity::class.java.name, open.component?.className)
        val screen = Robolectric.buildActivity(SetEmailActivity::class.java, open).setup().get()
        idle()
        val form = screen.supportFragmentManager.fragments.filterIsInstance<SetEmailFragment>().single()
        // Next stays disabled until an address is typed.
        assertFalse(form.viewBinding.nextButton.isEnabled)
        form.viewBinding.emailEdit.setText("new@example.com")
        assertTrue(form.viewBinding.nextButton.isEnabled)
        // Back leaves without a new e-mail
        screen.viewBinding.titleBarSkip.backIcon.performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun overlayShowsWhenTheAppGoesToTheBackgroundAndClearsOnUnlock() {
        TestMediaStore.install()
        PreferenceStore.put("2580", savedLockKey)
        val controller = Robolectric.buildActivity(PrivateListActivity::class.java, Intent(app, PrivateListActivity::class.java)).setup()
        val list = controller.get()
        // INVISIBLE before any trip to the background.
        assertEquals(View.INVISIBLE, list.findUnlockOverlay()!!.visibility)

        // Stopping the activity and calling the tracker's onStop act like the whole process going
        // to the background.
        controller.pause().stop()
        // The process goes to the background (MyApp registers the tracker with the process lifecycle)
        PrivateUnlockComponent.AppLifecycleTracker.onStop(ProcessLifecycleOwner.get())
        // On return, the overlay is shown over the vault list.
        controller.start().resume()
        idle()
        assertEquals(View.VISIBLE, list.findUnlockOverlay()!!.visibility)
        val overlay = list.supportFragmentManager.fragments.filterIsInstance<LockerFirstEnterFragment>().single()
        // The PIN pad is a child fragment of LockerFirstEnterFragment.
        val pin = overlay.childFragmentManager.fragments.filterIsInstance<LockerFirstEnterFragment.PinUnlockFragment>().single()

        // The right PIN hides the overlay and removes the fragment, while the vault list stays
        // open.
        type(pin.pinGroup as PinNumberViewComponent, "2580")
        idle()
        assertEquals(View.INVISIBLE, list.findUnlockOverlay()!!.visibility)
        assertTrue(list.supportFragmentManager.fragments.none { it is LockerFirstEnterFragment })
        assertFalse(list.isFinishing)
    }

    private fun questionScreen(mode: Int): Pair<SecurityQuestionActivity, SecurityQuestionBaseFragment> {
        // As SecurityQuestionActivity.launch builds its intent
        val intent = Intent(app, SecurityQuestionActivity::class.java).putExtra(SecurityQuestionActivity.EXTRA_MODE, mode)
        val activity = Robolectric.buildActivity(SecurityQuestionActivity::class.java, intent).setup().get()
        idle()
        // Exactly one question fragment is expected on the screen.
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<SecurityQuestionBaseFragment>().single()
    }

    private fun answer(fragment: SecurityQuestionBaseFragment, text: String) {
        fragment.viewBinding.questionInput.setText(text)
        // A click on titleText is what submits the typed answer here.
        fragment.viewBinding.titleText.performClick()
        idle()
    }

    @Test
    fun securityAnswerSetThenVerified() {
        // The answer is encrypted with the app's signing certificate, which a device always has
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("3082010a0282010100c4"))

        val (setting, setFragment) = questionScreen(0)
        answer(setFragment, "Rex")
        assertEquals(Activity.RESULT_OK, shadowOf(setting).resultCode)
        assertTrue(setting.isFinishing)
        // The answer is stored under KEY_ANSWER. It is not empty and differs from the plain text.
        val stored = PreferenceStore.getString(RetouchPrefs.KEY_ANSWER)
        assertTrue(stored.isNotEmpty())
        assertNotEquals("Rex", stored)

        val (verify, verifyFragment) = questionScreen(2)
        answer(verifyFragment, "Max")
        // A wrong answer leaves the screen open, and the right one then finishes it with
        // RESULT_OK.
        assertFalse(verify.isFinishing)
        answer(verifyFragment, "Rex")
        assertEquals(Activity.RESULT_OK, shadowOf(verify).resultCode)
        assertTrue(verify.isFinishing)
    }

    @Test
    fun forgotPasswordMailsACodeAndOpensTheCodeScreen() {
        // The code server can't be had: a local one answers as it does
        val server = CodeServer(0)
        // The system property points HttpConnectionModel at the local server for the length of
        // this test.
        System.setProperty(HttpConnectionModel.CODE_SERVER_SETTING, server.url())
        try {
            // The request is encrypted with the app's signing certificate, which a device always has
            shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("3082010a0282010100c4"))
            PreferenceStore.put("1234", savedLockKey)
            val unlock = PinLockFragment()
            val unlockHost = host(unlock, LockConstant.LockActionType.UNLOCK)
            // What the lock screen sends once recovery by e-mail is picked (SwitchingDelegate)
            val form = HashMap<String, String>()
            // Fills the form with the user parameters the lock screen sends.
            CommonHelper.putUserParams(form, false)
            unlock.lockVerifyViewModel.httpConnectionModel!!.submitRequest(form)
            // peekNextStartedActivity does not consume the intent, so the next line can still take
            // it.
            waitFor("code screen", true) { shadowOf(unlockHost).peekNextStartedActivity() != null }
            val next = shadowOf(unlockHost).nextStartedActivity
            assertEquals(SendEmailActivity::class.java.name, next.component?.className)
            // Exactly one request reached the server.
            assertEquals(1, server.requestCount())
            // The code screen compares the typed code with the one the server mailed
            assertEquals(server.lastCode(), next.getStringExtra(CommonHelper.decodeString("", "")))
        } finally {
            // Stops the server and clears the property even after a failure, so no other test
            // talks to this server.
            server.stop()
            System.clearProperty(HttpConnectionModel.CODE_SERVER_SETTING)
        }
    }
}
