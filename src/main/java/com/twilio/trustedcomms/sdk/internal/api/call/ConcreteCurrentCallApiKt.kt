/*
 * Names the JSON fields read from a call-verification response and the two request headers that
 * carry the caller and callee phone numbers.
 */
@file:JvmName("ConcreteCurrentCallApiKt")

package com.twilio.trustedcomms.sdk.internal.api.call

const val callerKey = "caller"
const val backgroundColorKey = "bg_color"
const val fontColorKey = "font_color"
const val useCaseKey = "use_case"
const val reasonKey = "reason"
const val managerKey = "manager"
const val logoKey = "logo"
const val shieldImageKey = "shield_img"
const val fromNumberKey = "X-XCNAM-Sensitive-Phone-Number-From"
const val toNumberKey = "X-XCNAM-Sensitive-Phone-Number-To"
