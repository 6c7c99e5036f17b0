package com.melvonix.android.samsungkato.agreement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.samsungkato.R

import kotlinx.android.synthetic.main.fragment_base_routing.*

import java.util.UUID

/**
 * [Fragment] that will be showing active [Agreement] or list of [Agreement] data
 * @see [AgreementDetailFragment] will be shown if an [Agreement] UUID is given. Otherwise the
 * [AgreementsListFragment] will be shown
 */
class AgreementRoutingFragment: BaseFragment() {

    companion object {

        const val ARG_AGREEMENT_UUID = "Agreement.uuid"
        const val ARG_DISPLAY_MODE = "displayMode"

        fun newInstance(agreementUuid: UUID? = null,
                        displayMode: AgreementDetailFragment.DisplayMode = AgreementDetailFragment.DisplayMode.NORMAL)
                : AgreementRoutingFragment {

            val args = Bundle().apply {

                agreementUuid?.let {
                    putSerializable(ARG_AGREEMENT_UUID, it)
                }

                putSerializable(ARG_DISPLAY_MODE, displayMode)
            }

            return AgreementRoutingFragment().apply {
                arguments = args
            }
        }

    }

    /**
     * [UUID] for requested [Agreement]
     */
    private var agreementUuid: UUID? = null

    /**
     * [DisplayMode] for [AgreementDetailFragment]
     */
    private lateinit var displayMode: AgreementDetailFragment.DisplayMode

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        agreementUuid = arguments?.getSerializable(ARG_AGREEMENT_UUID) as? UUID
        // The cast is unchecked: a fragment created without newInstance has no display mode and
        // crashes here, whereas newInstance always stores one.
        displayMode = arguments?.getSerializable(ARG_DISPLAY_MODE) as AgreementDetailFragment.DisplayMode

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_base_routing, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Determine, which fragment to display
        val fragment = if (agreementUuid != null) {
            AgreementDetailFragment.newInstance(agreementUuid!!, displayMode)
        } else {
            AgreementsListFragment()
        }


        // The child fragment is placed in this fragment's container through this fragment's
        // child fragment manager, and runs on every view creation, so each recreation replaces it
        // with a fresh instance.
        childFragmentManager.beginTransaction()
            .replace(routingContainer.id, fragment, fragment.javaClass.simpleName)
            .commit()

    }



}
