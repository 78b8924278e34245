/*
 * Drives the retouch loading overlay through numbered stages: each call to invoke takes a stage
 * code and updates the shared RetouchLoadingHelper's views, timers and animators to match. Stages
 * 1, 3, 4 and 5 show loading text and move the progress value toward 55, at least 85, then 100.
 * Stage 6 shows the finished state and may dispatch a face-scale result, and stage 7 hides the
 * overlay, logs timings and dispatches the final animation type. Stages 3 to 5 ignore calls that
 * do not advance helper.stage, so codes are expected in rising order. Animators are kept on the
 * helper so a later stage can cancel an earlier one, and stages 3 to 7 reset the views and stop
 * when the timer reports a background timeout.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.retouch

import analytics.EventTracker
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.lanbetec.photo.component.retouch.RetouchAnimType
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.ClickRouter
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setInvisible
import gallery.photogallery.pictures.vault.album.utils.setVisible
import app.editor.listeners.MultiAnimatorListener
import app.refresh.AnimatorValueUpdater

/**
 * 封装进度显示逻辑
 */
class ProgressStateHandler(private val helper: RetouchLoadingHelper) {

    /**
     * Codes other than 1, 3, 4, 5, 6 and 7 match no branch of the when and change nothing.
     */
    suspend operator fun invoke(newStage: Int) {
        when (newStage) {
            // 开始加载
            1 -> {
                // Stage 1 records the stage without comparing it to the current one, so it can run
                // again even after a later stage.
                helper.stage = newStage

                // 确保计时器在启动状态
                helper.timerHelper?.let {
                    // The timer is restarted only when it was never created or has run out; a
                    // timer that still has time left keeps its count.
                    if (it.countDownTimer == null || it.remainingMillis <= 0) {
                        it.startTimer()
                    }
                }

                with(helper.binding) {
                    // 显示核心UI组件
                    sideFrame.setVisible()
                    sideFrame.background =
                        CompatUtil.getDrawableRes(R.drawable.bg_shape_loading01)

                    // 隐藏无关组件
                    helper.beautyPanelBinding.root.alpha = 0f

                    // 该阶段只显示加载动画和主文本
                    with(phasedLoading) {

                        // 防止重复启动
                        if (fadeInAnimatorSet == null || fadeInAnimatorSet?.isRunning == false ) {
                            // The guard fails only while an earlier fade-in set is still running,
                            // so a repeated stage-1 call within those 250 ms leaves the views
                            // untouched.
                            with(binding) {
                                loadingAnimation.setVisible()
                                titleText.setVisible()
                                // Starting at 0 lets the fade-in animator below raise the title
                                // from invisible.
                                titleText.alpha = 0f

                                // 使用资源文件中的提示信息，设置主文本
                                val tipMessage = CompatUtil.getString2(R.string.retouch_progress_title)
                                titleText.text = tipMessage.removeSuffix(StringDecoder.decode("", ""))
                                firstDotLoader.setVisible()
                                firstDotLoader.alpha = 0f

                                // 淡入动画
                                val fadeInAnimator = ObjectAnimator.ofFloat(titleText, StringDecoder.decode("", ""), 0f, 1f).apply {
                                    duration = 250
                                }

                                val dotAlphaIn = ObjectAnimator.ofFloat(firstDotLoader, StringDecoder.decode("", ""), 0f, 1f).apply {
                                    duration = 250
                                }
                                with(AnimatorSet()) {
                                    playTogether(fadeInAnimator, dotAlphaIn)
                                    // The set is stored before it starts so the guard above sees
                                    // it as running on the next stage-1 call.
                                    fadeInAnimatorSet = this
                                    start()
                                }
                                // The dot loader's own animation is started separately from its
                                // fade-in.
                                firstDotLoader.start()

                                // 开始运行加载动画
                                loadingAnimation.playAnimation()

                                // 隐藏其他无关UI元素
                                messageText.setGone()
                                // Views used only by stages 4 to 6 are removed from layout while
                                // the first stage is shown.
                                countText.setGone()
                                subMessageText.setGone()
                                secondDotLoader.setGone()
                                iconView.setGone()
                            }
                        }
                    }
                }
            }

            3 -> {
                // 只有当当前阶段不大于新阶段时才执行（防止阶段回退）
                if (helper.stage > newStage) return

                // Stage 3 accepts an equal current stage, so a repeated stage-3 call restarts the
                // animation toward 55.
                helper.stage = newStage

                // 已在后台超时则重置视图并忽略此回调
                helper.timerHelper?.let {
                    if (it.timedOutInBackground) {
                        helper.resetViews()
                        return
                    }
                }

                with(helper.binding) {
                    // 解析phasedLoading当前显示的进度
                    val currentProgressText = phasedLoading.binding.messageText.text.toString()
                    // The shown progress text is parsed after a suffix is stripped; text that does
                    // not parse as a number gives 0f.
                    val startProgress = currentProgressText
                        .removeSuffix(StringDecoder.decode("", ""))
                        .toFloatOrNull() ?: 0f

                    // 显示核心UI组件
                    sideFrame.setVisible()
                    sideFrame.background =
                        CompatUtil.getDrawableRes(R.drawable.bg_shape_loading01)

                    // The banner animation is handed both the helper and this binding.
                    RetouchLoadingHelper.animateBannerIn(helper, this)

                    helper.beautyPanelBinding.root.alpha = 0f

                    // 更新提示信息
                    with(phasedLoading) {
                        val secondTip = CompatUtil.getString2(R.string.ai_model_loading_step)
                        setText(secondTip, true)

                        // 创建从当前进度值到55%的动画
                        val targetProgress = 55f

                        // Runs from whatever getProgress() reports to 55 over one second at
                        // constant speed; from 20, the value climbs 35 points, about 0.035 per
                        // millisecond.
                        helper.scaleAnimator = ValueAnimator.ofFloat(getProgress(), targetProgress).apply {
                            duration = 1000
                            interpolator = LinearInterpolator() // 使用线性插值器
                            addUpdateListener(MultiAnimatorListener(helper.binding, 3))
                        }

                        // Kept in helper.scaleAnimator so stage 4 can cancel it while it is still
                        // running.
                        helper.scaleAnimator?.addListener(LoadingAnimatorListener(helper, helper.binding))

                        helper.scaleAnimator?.start()
                    }
                }
            }


            4 -> {
                // 只有当当前阶段小于新阶段时才执行（防止阶段回退）
                if (helper.stage >= newStage) return
                // Unlike stage 3, an equal current stage also returns here, so a duplicate stage-4
                // call does nothing.
                helper.stage = newStage
                if (helper.timerHelper?.timedOutInBackground == true) { helper.resetViews(); return }
                // 获取提示信息并设置
                with(helper.binding) {
                    val tipMessage = CompatUtil.getString2(R.string.ai_model_loading)
                    sideFrame.setVisible()
                    sideFrame.background =
                        CompatUtil.getDrawableRes(R.drawable.bg_shape_loading01)

                    RetouchLoadingHelper.animateBannerIn(helper, this)
                    helper.beautyPanelBinding.root.alpha = 0f
                    phasedLoading.binding.apply {

                        // The looping animation and the first dot loader are stopped before being
                        // hidden, so they do not keep running off screen.
                        loadingAnimation.cancelAnimation()

                        loadingAnimation.setInvisible()

                        titleText.setInvisible()

                        firstDotLoader.stop()

                        firstDotLoader.setGone()

                        messageText.setVisible()
                        countText.setVisible()
                        subMessageText.setVisible()

                        // The loading string is split on newlines: the first line goes to
                        // countText and the second to subMessageText, so indexing [1] needs at
                        // least two lines in the resource.
                        val messageLines = tipMessage.removeSuffix(StringDecoder.decode("", "")).split("\n")
                        countText.text = messageLines[0]
                        subMessageText.text = messageLines[1]

                        // 显示并开始运行
                        secondDotLoader.setVisible()

                        secondDotLoader.start()

                        iconView.setGone()

                        // 取消正在进行的动画
                        if (helper.rotateAnimator?.isRunning == true) {
                            helper.rotateAnimator?.cancel()
                        }
                        if (helper.scaleAnimator?.isRunning == true) {
                            helper.scaleAnimator?.cancel()
                        }

                        val currentProgress = phasedLoading.getProgress()

                        // maxOf keeps the end at or above the start: from 40 it rises to 85, while
                        // from 90 both ends are 90 and the value holds.
                        helper.pulseAnimator = ValueAnimator.ofFloat(currentProgress, maxOf(85f, currentProgress)).apply {
                            duration = 1000
                            interpolator = LinearInterpolator()
                            addUpdateListener(AnimatorValueUpdater(this@with, 4))
                        }

                        // Two end listeners are attached to the pulse animator.
                        helper.pulseAnimator?.addListener(FastRiseEndListener(this@with))
                        helper.pulseAnimator?.addListener(RiseAnimationStarter(
                            helper,
                            this@with
                        ))
                        helper.pulseAnimator?.start()
                    }
                }
            }

            5 -> {
                // 只有当当前阶段小于新阶段时才执行（防止阶段回退）
                if (helper.stage >= newStage) return
                // 已在后台超时则重置视图并忽略此回调
                helper.stage = newStage
                // The stage is recorded before the timeout check, so a timed-out stage-5 call
                // still blocks later stage-5 calls.
                if (helper.timerHelper?.timedOutInBackground == true) { helper.resetViews(); return }

                with(helper.binding) {

                    val finalTip = CompatUtil.getString2(R.string.ai_model_loading)

                    phasedLoading.apply {

                        sideFrame.setVisible()
                        sideFrame.background =
                            CompatUtil.getDrawableRes(R.drawable.bg_shape_loading01)
                        tipBanner.setVisible()

                        helper.beautyPanelBinding.root.alpha = 0f
                        setText(finalTip, false)

                        // The shimmer and pulse animators are cancelled only when running, so the
                        // final rise starts from a steady value.
                        if (helper.shimmerAnimator?.isRunning == true) helper.shimmerAnimator?.cancel()
                        if (helper.pulseAnimator?.isRunning == true) helper.pulseAnimator?.cancel()

                        val currentProgress = getProgress()
                        // From 85 the remaining 15 points take one second; every stage uses 1000
                        // ms whatever the distance, so the speed varies.
                        helper.progressAnimator = ValueAnimator.ofFloat(currentProgress, 100f).apply {
                            duration = 1000
                            interpolator = LinearInterpolator()
                            addUpdateListener(LoadingTextUpdater(this@with, 0))
                        }

                        // The final rise gets two end listeners, one of which also receives the
                        // helper.
                        helper.progressAnimator?.addListener(FinalRiseEndListener(this@with))
                        helper.progressAnimator?.addListener(LoadingEndAnimatorListener(helper))
                        helper.progressAnimator?.start()
                    }
                }
            }

            6 -> {
                // startMillis is stamped before the finished check, so a repeated or ignored
                // stage-6 call still moves the start used for the loading2 timing in stage 7.
                helper.startMillis = System.currentTimeMillis()
                helper.stage = newStage
                // 防止重复执行
                if (helper.finished) return

                // 已在后台超时则重置视图并忽略此回调
                if (helper.timerHelper?.timedOutInBackground == true) { helper.resetViews(); return }

                with(helper.binding) {
                    // 设置最终界面状态
                    sideFrame.setOnClickListener(ClickRouter(1))
                    flipFrame.setOnClickListener(ClickRouter(1))

                    // 显示完成状态
                    sideFrame.setVisible()
                    flipFrame.setVisible()
                    sideFrame.background =
                        CompatUtil.getDrawableRes(2131100838)
                    tipBanner.setGone()

                    stripFrame.setGone()

                    // The beauty panel, faded out by every earlier stage, is made opaque again
                    // here.
                    helper.beautyPanelBinding.root.alpha = 1f
                    val cacheRes = helper.retouchResult
                    // addAlpha is true only when a result exists and is marked cached; a null
                    // result counts as not cached.
                    val addAlpha = cacheRes?.cached == true
                    with(phasedLoading.binding) {
                        loadingAnimation.cancelAnimation()
                        loadingAnimation.setInvisible()
                        titleText.setInvisible()
                        firstDotLoader.setInvisible()
                        val timeText = subMessageText
                        val textView = countText
                        val secondDot = secondDotLoader

                        // A result that is not cached fades the text and dots out over 200 ms,
                        // with the end listener handling the loading views afterwards; a cached
                        // result hides them at once and shows the icon instead.
                        if (!addAlpha) {
                            val textFadeOut = ObjectAnimator.ofFloat(textView, StringDecoder.decode("", ""), 1f, 0f).apply {
                                duration = 200
                            }

                            val timeFadeOut = ObjectAnimator.ofFloat(timeText, StringDecoder.decode("", ""), 1f, 0f).apply {
                                duration = 200
                            }

                            val dotFadeOut = ObjectAnimator.ofFloat(secondDot, StringDecoder.decode("", ""), 1f, 0f).apply {
                                duration = 200
                            }

                            // 同时播放所有动画
                            AnimatorSet().apply {
                                playTogether(textFadeOut, timeFadeOut, dotFadeOut)
                                addListener(PhasedLoadingEndListener(phasedLoading.binding))
                                start()
                            }
                        } else {
                            messageText.setGone()
                            textView.setGone()
                            timeText.setGone()
                            secondDot.stop()
                            secondDot.setGone()
                            iconView.setVisible()
                        }
                    }

                    // 播放完成动画
                    helper.alphaAnimator = ValueAnimator.ofFloat(0f, 360f).apply {
                        startDelay = 200
                        duration = 1000
                        interpolator = LinearInterpolator()
                        repeatCount = ValueAnimator.INFINITE
                        addUpdateListener(LoadingTextUpdater(this@with, 1))
                    }
                    helper.alphaAnimator?.addListener(LoadingEndAnimatorListener(helper))
                    helper.alphaAnimator?.start()

                    // 仅在识别到单张人脸时派发结果
                    if (helper.animEnabled) {
                        val res = helper.retouchResult ?: return
                        val p1 = res.downloadResult?.infoPackage
                        val faces1 = p1?.faces
                        if (res.downloadResult == null || p1 == null || faces1 == null || faces1.size != 1) {
                            // try beautify
                            val b = res.beautifyResult ?: return
                            val p2 = b.infoPackage ?: return
                            val f2 = p2.faces
                            if (f2 == null || f2.size != 1) {
                                return
                            }
                        }
                        // Setting bothAnims to false after this dispatch lets stage 7 choose
                        // ONLY_STAR_TWINK unless the result is marked beautifyDirect.
                        res.animType = RetouchAnimType.ONLY_FACE_SCALE
                        helper.retouchManager.onResult(res)
                        helper.bothAnims = false
                    }
                    else {
                            // With animations disabled, bothAnims is set to true.
                            helper.bothAnims = true
                    }
                }
            }

            7 -> {
                // 完全隐藏进度显示
                helper.resetViews()

                with(helper.binding) {
                    sideFrame.setGone()

                    // 已在后台超时则重置视图并忽略此回调
                    if (helper.timerHelper?.timedOutInBackground == true) { helper.resetViews(); return }

                    helper.stage = newStage
                    helper.stopMillis = System.currentTimeMillis()

                    // Durations are logged in whole seconds by integer division: 2500 ms becomes
                    // the suffix 2, and a zero start or tick skips that event.
                    if (helper.startMillis != 0L){
                        EventTracker.logEditRetouch(
                            "retouch_loading2_time_" + (helper.stopMillis - helper.startMillis) / 1000)
                    }
                    if (helper.lastTickMillis != 0L) {
                        EventTracker.logEditRetouch(
                            "retouch_ailoading_time_" + (helper.stopMillis - helper.lastTickMillis) / 1000)
                    }
                    // The upload timing uses elapsedMillis rather than stopMillis as its end
                    // point.
                    if (helper.lastTickMillis != 0L && helper.startMillis != 0L){
                        EventTracker.logEditRetouch(
                            "retouch_upload_time_" + (helper.elapsedMillis - helper.lastTickMillis) / 1000)
                    }

                    // The same single-face check as stage 6 is repeated, but return@let leaves
                    // only the lambda, so the default beauty parameter and first item are still
                    // applied.
                    if (helper.animEnabled) {
                        helper.retouchResult?.let { res ->

                            val p1 = res.downloadResult?.infoPackage
                            val faces1 = p1?.faces

                            if (res.downloadResult == null || p1 == null || faces1 == null || faces1.size != 1) {
                                // try beautify
                                val b = res.beautifyResult ?: return@let
                                val p2 = b.infoPackage ?: return@let
                                val f2 = p2.faces
                                if (f2 == null || f2.size != 1) {
                                    return@let
                                }
                            }

                            // beautifyDirect or a stage-6 flag of bothAnims gives BOTH; otherwise
                            // ONLY_STAR_TWINK is used, for example after stage 6 already
                            // dispatched ONLY_FACE_SCALE.
                            res.animType = when {
                                res.beautifyDirect -> RetouchAnimType.BOTH
                                helper.bothAnims -> RetouchAnimType.BOTH
                                else -> RetouchAnimType.ONLY_STAR_TWINK
                            }
                            helper.retouchManager.onResult(res)
                        }
                        // Runs whenever animations are enabled, whether or not a result was
                        // dispatched above.
                        helper.retouchHelper.setDefaultBeautyParam()
                        helper.retouchHelper.selectFirstItem()
                    }
                }
            }
        }
    }
}
