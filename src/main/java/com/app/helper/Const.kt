/*
 * Holds app-wide text in a singleton object: the address of the privacy policy page and a fixed
 * description of the app. Both are read-only properties read directly through Const.
 */
package com.app.helper

object Const {
    val PRIVACY_URL = "https://storage.example/v0/b/app-project.example/o/privacy_policy_allinone.html?alt=media&token=YOUR_STORAGE_TOKEN"
    val APP_INFO = "This app is primarily developed for grouping websites functionally, to save your time and data. We are not linked to any of these websites. We are here just to help you out with the availability of the websites options for your task .We have no access to your surfing in any of these websites nor with the data you feed in these sites. We are just a redirecting application to this third party just to give you ease. We have tried to add all well authorized sites only under this app, still in case of any fraud or personal data leakage we are not responsible."

}
