/*
 * Holds one friend's name and image URL for an entry of the friend list.
 */
package com.lanrotro.basicmodule.happy_call.invite_friend.my_friend

data class MyFriendBean(
    val name :String,
    val img_url :String
)
