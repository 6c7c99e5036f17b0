package com.melvonix.android.framework.authenticate

import com.melvonix.android.framework.authenticate.identity.Identity
import com.melvonix.android.framework.authenticate.identity.IdentityDelegate
import com.melvonix.android.framework.authenticate.identity.IdentityType
import com.melvonix.android.framework.harbour.Harbour
import com.melvonix.android.framework.harbour.HarbourRestClient
import com.melvonix.android.framework.harbour.identity.HarbourProfile
import com.melvonix.android.framework.harbour.identity.HarbourIdentity
import com.melvonix.android.framework.orchestra.identity.OrchestraIdentity
import com.melvonix.android.framework.volley.JsonRequestError
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.StubServerRule
import com.melvonix.android.samsungkato.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Signing in with an e-mail identity through AuthUser, as the Application sets the framework up (Orchestra), and
 * through Harbour: register and sign in, a wrong challenge refused, logout; then the upkeep of an identity
 * (activation code, challenge change and reset) and of its profile.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    @get:Rule
    val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()

    /** AuthUser.current() outlives a test: each test (and the next test class) starts with a new user. */
    @Before
    @After
    fun newUser() {
        AuthUser.withSession(null)
    }

    /** Sets the framework up with Harbour on the stand-in server, with a new user. */
    private fun useHarbour() {
        Harbour.setupApplication(app, stub.onServer(app.getString(R.string.orchestra_base_url)).replace("/orchestra", "/harbour"), "test-key")
        newUser()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Identity> user() = AuthUser.current() as AuthUser<T>

    /** Registers [identity] with login; returns the error of the call. */
    private fun <T : Identity> register(identity: T): AuthError? {
        var result: Array<AuthError?>? = null
        user<T>().addIdentity(identity, true) { error -> result = arrayOf(error) }
        waitUntil { result != null }
        return result!![0]
    }

    private fun <T : Identity> login(identity: T): Pair<AuthSession?, AuthError?> {
        var result: Pair<AuthSession?, AuthError?>? = null
        user<T>().loginWithIdentity(identity) { session, error -> result = session to error }
        waitUntil { result != null }
        return result!!
    }

    /** Runs a call that reports through an IdentityDelegate.CompletionListener; returns its error. */
    private fun complete(call: (IdentityDelegate.CompletionListener) -> Unit): AuthError? {
        var result: Array<AuthError?>? = null
        call(IdentityDelegate.CompletionListener { error -> result = arrayOf(error) })
        waitUntil { result != null }
        return result!![0]
    }

    @Test
    fun orchestraSignInRefusalAndLogout() {
        val email = "installer@example.com"

        assertNull(register(OrchestraIdentity(IdentityType.EMAIL, email, "secret1")))
        assertTrue(AuthUser.current().session!!.isAuthenticated)
        assertEquals(email, (AuthUser.current().getExistingIdentities(IdentityType.EMAIL).single() as Identity).identifier)

        val (session, error) = login(OrchestraIdentity(IdentityType.EMAIL, email, "wrong"))
        assertNull(session)
        assertEquals(AuthError.ErrorType.INVALID_CHALLENGE, error!!.errorType)

        var loggedOut = false
        AuthUser.current().logout { loggedOut = true }
        waitUntil { loggedOut }
        assertNull(AuthUser.current().session)
        assertTrue(AuthUser.current().isAnonymous)
    }

    /** The README's example, in its order: register and sign in, activate, sign in again (a wrong challenge refused), sign out. */
    @Test
    fun harbourSignInActivateSignInAgainAndLogout() {
        useHarbour()
        val email = "user@example.com"
        val identity = HarbourIdentity(IdentityType.EMAIL, email, "secret1")
        val user = user<HarbourIdentity>()

        assertNull(register(identity))
        assertTrue(AuthUser.current().session!!.isAuthenticated)
        assertNull(complete { user.activateIdentity(identity, stub.server.activationCode("email", email), it) })

        val (session, error) = login(identity)
        assertNull(error)
        assertTrue(session!!.isAuthenticated)
        assertEquals(AuthError.ErrorType.INVALID_CHALLENGE, login(HarbourIdentity(IdentityType.EMAIL, email, "wrong")).second!!.errorType)

        assertNull(complete { AuthUser.current().logout(it) })
        assertNull(AuthUser.current().session)
    }

    @Test
    fun harbourActivationChallengeAndProfileUpkeep() {
        useHarbour()
        val identity = HarbourIdentity(IdentityType.EMAIL, "owner@example.com", "secret1")
        assertNull(register(identity))
        val user = user<HarbourIdentity>()

        assertNull(complete { user.resendActivationCode(identity, it) })
        assertEquals(AuthError.ErrorType.INVALID_ACTIVATION_CODE, complete { user.activateIdentity(identity, "wrong", it) }!!.errorType)
        assertNull(complete { user.changeChallengeForIdentity(identity, "secret1", "secret2", false, it) })
        // The new challenge is accepted; the identity still waits for its activation code.
        assertEquals(AuthError.ErrorType.IDENTITY_NOT_ACTIVATED, login(HarbourIdentity(IdentityType.EMAIL, "owner@example.com", "secret2")).second!!.errorType)
        assertNull(complete { user.resetChallenge("owner@example.com", IdentityType.EMAIL, it) })

        val profile = AuthUser.current().profile as HarbourProfile
        profile.setDetail("name", "Owner")
        var saved: Array<Exception?>? = null
        profile.save(app, object : HarbourRestClient.SimpleRequestListener {
            override fun onComplete(error: JsonRequestError?) {
                saved = arrayOf(error)
            }
        })
        waitUntil { saved != null }
        assertNull(saved!![0])
    }

    @Test
    fun registrationWithTheServerUnreachableFails() {
        stub.server.stop()
        assertEquals(AuthError.ErrorType.UNKNOWN, register(OrchestraIdentity(IdentityType.EMAIL, "installer@example.com", "secret1"))!!.errorType)
        assertTrue(AuthUser.current().getExistingIdentities(IdentityType.EMAIL).isEmpty())

        useHarbour()
        assertEquals(AuthError.ErrorType.UNKNOWN, register(HarbourIdentity(IdentityType.EMAIL, "user@example.com", "secret1"))!!.errorType)
        assertTrue(AuthUser.current().getExistingIdentities(IdentityType.EMAIL).isEmpty())
    }
}
