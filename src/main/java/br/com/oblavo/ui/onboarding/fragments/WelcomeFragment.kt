/*
 * Drives the first onboarding screen. It sets fonts on the fading title and subtitle and wires two
 * sign-in entries that set the login provider's user type before swapping in LoginFragment. The
 * fading text stops once the Lottie animation ends. Each time the view is created, a user who is
 * already logged in is signed out. Listeners added to the animation view are removed in
 * onDestroyView.
 */
package br.com.oblavo.ui.onboarding.fragments

import android.animation.Animator
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.com.fs.core.extensions.replaceFragment
import br.com.fs.fslogin.login.provider.LoginProvider
import br.com.fs.fslogin.login.provider.callback.LoginFirebaseSignoutResponse
import br.com.oblavo.R
import br.com.oblavo.ui.AbstractFragment
import br.com.oblavo.ui.onboarding.activities.OnBoardingActivity
import br.com.oblavo.ui.support.views.FadingTextView
import br.com.oblavo.ui.support.views.GothamButton
import br.com.oblavo.ui.support.views.GothamTextView
import com.airbnb.lottie.LottieAnimationView

class WelcomeFragment : AbstractFragment() {

    private val REQ_LOGIN_SDK = 200

    val debugType: Boolean = "debug".equals("release", ignoreCase = true)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_welcome, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setAnimation()
        logOut()
    }

    /**
     * Runs on every view creation. Both sign-out callbacks are empty, so the screen carries on the
     * same way whether the sign-out succeeds or fails.
     */
    private fun logOut() {
        if (LoginProvider.isUserLogged()) {
            LoginProvider.signOutCurrentUser(object : LoginFirebaseSignoutResponse {
                override fun signoutSuccess() {

                }

                override fun signoutError(errorDescription: String) {

                }
            })
        }
    }

    private fun setAnimation() {
        requireView().findViewById<LottieAnimationView>(R.id.animatedView).addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // The title and subtitle keep fading until the animation ends, then both are stopped.
            // The ?. lookups skip either view if it is absent.
            override fun onAnimationEnd(animation: Animator) {
                requireView().findViewById<FadingTextView>(R.id.titleTxt)?.apply {
                    stop()
                }

                requireView().findViewById<FadingTextView>(R.id.subtitleTxt)?.apply {
                    stop()
                }
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationRepeat(animation: Animator?) {

            }
        })
    }

    override fun onDestroyView() {
        // The view is still attached here, so its listeners can be cleared
        view?.findViewById<LottieAnimationView>(R.id.animatedView)?.apply {
            removeAllUpdateListeners()
            removeAllAnimatorListeners()
        }
        super.onDestroyView()
    }

    private fun setupViews() {
        requireView().findViewById<FadingTextView>(R.id.titleTxt).apply {
            typeface = getTypeface(true)
        }

        requireView().findViewById<FadingTextView>(R.id.subtitleTxt).apply {
            typeface = getTypeface()
        }

        // Both sign-in entries call LoginProvider.isClaroUser before startLogin. This button
        // passes false and the text view below passes true, so the provider knows which kind of
        // login follows.
        requireView().findViewById<GothamButton>(R.id.signIn).apply {
            setOnClickListener {
                LoginProvider.isClaroUser(false)
                startLogin()
            }
        }

        requireView().findViewById<GothamTextView>(R.id.claroSignIn).apply {
            visibility = View.VISIBLE
        }

        requireView().findViewById<GothamTextView>(R.id.claroSignIn).apply {
            setOnClickListener {
                LoginProvider.isClaroUser(true)
                startLogin()
            }
        }
    }

    /**
     * Replaces the content of fragment_container with a new LoginFragment. The cast requires the
     * host activity to be OnBoardingActivity.
     */
    private fun startLogin() {
        (activity as OnBoardingActivity).replaceFragment(LoginFragment(), R.id.fragment_container)
    }

    /**
     * Loads the bold font file from assets when isBold is true and the light one otherwise,
     * creating a new Typeface on each call. The title uses bold and the subtitle uses light.
     */
    private fun getTypeface(isBold: Boolean = false): Typeface = if (isBold)
        Typeface.createFromAsset(activity?.assets, "fonts/GothamHTF-Bold.ttf") else
            Typeface.createFromAsset(activity?.assets, "fonts/GothamHTF-Light.ttf")
}
