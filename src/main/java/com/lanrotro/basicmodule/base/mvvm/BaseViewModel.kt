package com.lanrotro.basicmodule.base.mvvm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * BaseMvvmActivity and BaseMvvmFragment observe these: loading on or off, and a message to toast.
 */
open class BaseViewModel : ViewModel() {

    val showLoading = MutableLiveData<Boolean>()

    val showMsg = MutableLiveData<String>()

    val showIntMsg = MutableLiveData<Int>()
}
