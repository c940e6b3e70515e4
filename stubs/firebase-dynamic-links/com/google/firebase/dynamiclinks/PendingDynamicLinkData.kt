package com.google.firebase.dynamiclinks

// Stand-in for Firebase Dynamic Links' PendingDynamicLinkData (see FirebaseDynamicLinks.kt): the deep
// link a dynamic link carries.

import android.net.Uri

class PendingDynamicLinkData(val link: Uri?)
