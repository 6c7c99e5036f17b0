/*
 * Runs once per process before any activity. It sets the data API root on the REST client's static
 * BASE_URL and calls Orchestrate.with with the application key and URL. It then tells the current
 * Installation that the app started and asks for fresh remote settings. The file also declares the
 * imageUrl/placeholder data-binding adapter used by image cells.
 */
package com.melvonix.android.samsungkato

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.melvonix.android.framework.BaseApplication
import com.melvonix.android.framework.orchestra.Orchestrate
import com.melvonix.android.framework.orchestra.installation.Installation
import com.melvonix.android.framework.orchestra.settings.SettingsController
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient

/**
 * The application: points the data API client and the framework (Orchestra) at the back end named
 * in the settings resources, records this launch in the installation and loads the remote settings,
 * before any screen starts.
 */
class SamsungKatoApplication : BaseApplication()
{

    //region Public

    override fun onCreate()
    {
        super.onCreate()

        // Must come before any request of the REST client, since that client's getBaseUrl returns
        // this value.
        SamsungKatoRestClient.BASE_URL = getString(R.string.data_api_base_url)
        Orchestrate.with(this, getString(R.string.orchestra_application_key), getString(R.string.orchestra_base_url))
        Installation.current(this).onCreateApplication(this)
        // The remote settings (hotlines, web pages, languages, limits) the screens read
        SettingsController.refreshSettings(this, null)
    }

    //endregion

}

/**
 * Data-binding adapter of the cells that show a remote image: loads [url] with Glide, showing
 * [placeholder] while it loads and when there is no image.
 */
@BindingAdapter(value = ["imageUrl", "placeholder"], requireAll = false)
fun loadImage(imageView: ImageView, url: String?, placeholder: Int?)
{
    // DiskCacheStrategy.ALL keeps both the downloaded data and the decoded result on disk.
    val options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)
    // The placeholder also serves as the error image. A null placeholder leaves both options
    // unset.
    placeholder?.let { options.placeholder(it).error(it) }
    Glide.with(imageView.context).load(url).apply(options).into(imageView)
}
