/*
 * Reads views of the fragment's layout by id on every access, with no caching; view!! throws
 * whenever the fragment currently has no view.
 */
package kotlinx.android.synthetic.main.fragment_agreement_detail

import com.melvonix.android.samsungkato.R

// Accessors that the Kotlin Android Extensions plugin generated from layout/fragment_agreement_detail.xml (that plugin no longer exists).
val androidx.fragment.app.Fragment.agreementPdfContainer get() = view!!.findViewById<android.widget.FrameLayout>(R.id.agreementPdfContainer)
val androidx.fragment.app.Fragment.progressBar get() = view!!.findViewById<android.widget.ProgressBar>(R.id.progressBar)
