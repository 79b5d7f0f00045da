/*
 * Shows a splash layout bound to this app's own ApplicationInfo and PackageManager, then opens
 * MainActivity after 500 ms and finishes itself, so it does not stay on the back stack.
 */
package io.renririo.junk.removal.cleaner.cooler

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope

import com.greenify.clean.boost.master.R

import io.renririo.junk.removal.cleaner.cooler.binding.AppItemBinding

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dataBinding = DataBindingUtil.setContentView<AppItemBinding>(this, R.layout.activity_splash)
        dataBinding.setAppInfo(applicationInfo)
        dataBinding.setPackageManager(packageManager)

        // Show the splash screen for 500 ms, then open the main screen.
        lifecycleScope.launch {
            // Runs in lifecycleScope, so if the activity is destroyed first, the delay is
            // cancelled and MainActivity is not started.
            delay(500)
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            finish()
        }
    }

    /**
     * Back is ignored, so the splash cannot be closed before the delay ends.
     */
    override fun onBackPressed() {
        // Do nothing
    }
}
