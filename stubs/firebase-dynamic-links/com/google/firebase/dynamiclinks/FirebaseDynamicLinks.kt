package com.google.firebase.dynamiclinks

// Stand-in for Firebase Dynamic Links (firebase-dynamic-links is not served): instead of asking the
// Firebase service, a dynamic link (https on R.string.firebase_dynamics_links_domain) is resolved
// locally from its `link=` parameter. Task/Tasks come from the served play-services-tasks.

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import jp.tallevel.app.R
import jp.tallevel.core.MGReBaseApplication

class FirebaseDynamicLinks private constructor() {

    companion object {
        private val instance = FirebaseDynamicLinks()

        @JvmStatic
        fun getInstance(): FirebaseDynamicLinks = instance
    }

    /**
     * The task succeeds with null when the intent carries no dynamic link.
     */
    fun getDynamicLink(intent: Intent?): Task<PendingDynamicLinkData> {
        val data: Uri? = intent?.data
        val domain = MGReBaseApplication.appContext.getString(R.string.firebase_dynamics_links_domain)
        val link = data
            ?.takeIf { it.scheme.equals("https", ignoreCase = true) && it.authority == domain }
            ?.getQueryParameter("link")
        return Tasks.forResult(link?.let { PendingDynamicLinkData(Uri.parse(it)) })
    }
}
