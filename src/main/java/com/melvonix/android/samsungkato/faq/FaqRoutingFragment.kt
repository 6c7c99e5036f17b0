package com.melvonix.android.samsungkato.faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.samsungkato.R
import java.util.UUID

/**
 * Routes to FaqDetailFragment when an FAQ UUID is given, else to FaqsListFragment, filtered by
 * country when one is given.
 */
class FaqRoutingFragment : BaseFragment() {

    private var faqUuid : UUID? = null
    private var countryIsoAlpha2 : String? = null

    companion object {
        /**
         * Same string as FaqActivity's extra key, but only arguments built by newInstance are read
         * here, so the two need not match.
         */
        const val ARG_FAQ_UUID = "Faq.uuid"
        const val ARG_BELONGS_TO_COUNTRY_ISO_ALPHA2 = "countryIsoalpha2"

        /**
         * Use this factory method to create a new instance of this fragment using the provided parameters.
         *
         * @param faqUuid UUID of selected FAQ Item or optional (null)
         * @param countryIsoAlpha2 ISO Alpha 2 of country where FAQ items belong to
         * @return A new instance of fragment FaqRoutingFragment.
         */
        fun newInstance(faqUuid: UUID ?= null, countryIsoAlpha2: String ?= null) : FaqRoutingFragment {
            return FaqRoutingFragment().apply {
                val bundle = Bundle()
                if (faqUuid != null) {
                    bundle.putSerializable(ARG_FAQ_UUID, faqUuid)
                }
                if (countryIsoAlpha2 != null) {
                    // Stored with putSerializable, so onCreate reads it back with getSerializable
                    // and a String cast.
                    bundle.putSerializable(ARG_BELONGS_TO_COUNTRY_ISO_ALPHA2, countryIsoAlpha2)
                }
                arguments = bundle
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getSerializable(ARG_FAQ_UUID)?.let {
            faqUuid = arguments?.getSerializable(ARG_FAQ_UUID) as? UUID
        }

        arguments?.getSerializable(ARG_BELONGS_TO_COUNTRY_ISO_ALPHA2)?.let {
            countryIsoAlpha2 = arguments?.getSerializable(ARG_BELONGS_TO_COUNTRY_ISO_ALPHA2) as? String
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_base_routing, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val uuid = faqUuid
        val isoAlpha2 = countryIsoAlpha2
        // The UUID takes priority: when both are given, the country is ignored.
        val targetFragment =
            if (uuid != null) {
                FaqDetailFragment.newInstance(uuid)
            } else {
                if (isoAlpha2 != null) {
                    FaqsListFragment.newInstance(isoAlpha2)
                } else {
                    FaqsListFragment()
                }
            }

        // The target goes into childFragmentManager, so it is owned by this fragment, and it is
        // replaced again each time this view is created.
        childFragmentManager
            .beginTransaction()
            .replace(requireView().findViewById<FrameLayout>(R.id.routingContainer).id, targetFragment, targetFragment::class.java.simpleName)
            .commit()
    }

}
