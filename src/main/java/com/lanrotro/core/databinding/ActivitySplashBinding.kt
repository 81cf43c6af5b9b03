package com.lanrotro.core.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import com.lanrotro.basicmodule.databinding.BaseBinding

/** Binding of activity_splash (no field or variable is read). */
class ActivitySplashBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
