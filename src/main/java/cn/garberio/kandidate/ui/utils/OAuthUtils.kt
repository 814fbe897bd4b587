/*
 * Wraps Google Sign-In for one activity: initGoogle stores the activity and builds a client that
 * requests email and an ID token, and signIn launches that client's sign-in intent. Both fields
 * are lateinit, so initGoogle must run before signIn.
 */
package cn.garberio.kandidate.ui.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

object OAuthUtils {
    lateinit var mGoogleSignInClient: GoogleSignInClient
    lateinit var activity: Activity

    fun initGoogle(activity: Activity): OAuthUtils {
        this.activity=activity
        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail()
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .build()
        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso)
        return this
    }

    fun googleSendEmail(context: Context) {
        GoogleSignIn.getLastSignedInAccount(context)
    }

    /**
     * The result returns to the stored activity's onActivityResult with request code rc.
     */
    fun signIn(rc: Int) {
        val signInIntent: Intent = mGoogleSignInClient.getSignInIntent()
        activity.startActivityForResult(signInIntent, rc)
    }
}
