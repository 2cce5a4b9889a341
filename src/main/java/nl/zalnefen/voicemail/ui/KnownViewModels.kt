/*
 * Gathers one javax.inject.Provider for each of the app's view model types into a single
 * injectable holder, so code that needs view models can depend on this class rather than on each
 * view model separately. The injector builds the holder and passes every provider through the
 * constructor. Each provider only creates or looks up its view model when a caller invokes get(),
 * not when the holder is built, so view model construction waits until a screen actually asks for
 * one. Whether get() returns a fresh instance or a shared one depends on how the injector scopes
 * that view model type. No state is shared between the providers, and they may be used in any
 * order.
 */
package nl.zalnefen.voicemail.ui

import javax.inject.Inject
import javax.inject.Provider

import nl.zalnefen.voicemail.billing.BillingViewModel
import nl.zalnefen.voicemail.ui.authentication.login.email.EmailLoginVerificationViewModel
import nl.zalnefen.voicemail.ui.authentication.login.email.EmailValidationViewModel
import nl.zalnefen.voicemail.ui.authentication.login.facebook.FacebookLoginViewModel
import nl.zalnefen.voicemail.ui.authentication.login.google.GoogleLoginViewModel
import nl.zalnefen.voicemail.ui.authentication.login.linkedin.LinkedInLoginViewModel
import nl.zalnefen.voicemail.ui.authentication.login.linkedin.LinkedInValidationViewModel
import nl.zalnefen.voicemail.ui.authentication.registration.WelcomeViewModel
import nl.zalnefen.voicemail.ui.authentication.updateverification.UpdatingMainEmailViewModel
import nl.zalnefen.voicemail.ui.common.getpro.GetProDialogViewModel
import nl.zalnefen.voicemail.ui.common.getpro.SelectSubscriptionViewModel
import nl.zalnefen.voicemail.ui.common.selectrecipient.SelectRecipientDialogViewModel
import nl.zalnefen.voicemail.ui.deletion.DeleteAccountViewModel
import nl.zalnefen.voicemail.ui.deletion.email.confirm.EmailDeleteVerificationViewModel
import nl.zalnefen.voicemail.ui.dialog.savememo.SaveMemoOptionDialogViewModel
import nl.zalnefen.voicemail.ui.faq.FaqViewModel
import nl.zalnefen.voicemail.ui.home.anonymous.AnonymousHomeViewModel
import nl.zalnefen.voicemail.ui.home.base.BaseHomeViewModel
import nl.zalnefen.voicemail.ui.home.loggedin.LoggedInHomeViewModel
import nl.zalnefen.voicemail.ui.home.tabs.audio.VoiceMemoViewModel
import nl.zalnefen.voicemail.ui.home.tabs.audio.permission.PermissionExplanationDialogViewModel
import nl.zalnefen.voicemail.ui.home.tabs.photo.PhotoMemoViewModel
import nl.zalnefen.voicemail.ui.home.tabs.quota.QuotaReachedViewModel
import nl.zalnefen.voicemail.ui.home.tabs.text.TextMemoViewModel
import nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext.VoiceToTextMemoViewModel
import nl.zalnefen.voicemail.ui.invitation.InvitationViewModel
import nl.zalnefen.voicemail.ui.primaryemail.SetupPrimaryEmailViewModel
import nl.zalnefen.voicemail.ui.queue.filter.FilterMemosViewModel
import nl.zalnefen.voicemail.ui.queue.overview.MemoOverviewViewModel
import nl.zalnefen.voicemail.ui.queue.overview.editmemo.EditMemoViewModel
import nl.zalnefen.voicemail.ui.recipients.RecipientButtonsSectionViewModel
import nl.zalnefen.voicemail.ui.reviews.inAppCustomReview.FeedbackDialogInitialViewModel
import nl.zalnefen.voicemail.ui.serverdown.ServerDownMessageViewModel
import nl.zalnefen.voicemail.ui.settings.SettingsActivityViewModel
import nl.zalnefen.voicemail.ui.settings.SettingsFragmentViewModel
import nl.zalnefen.voicemail.ui.settings.email.EmailAddressesViewViewModel
import nl.zalnefen.voicemail.ui.splash.SplashViewModel
import nl.zalnefen.voicemail.ui.terms.TermsViewModel
import nl.zalnefen.voicemail.widget.language.SelectLanguageDialogViewModel

/**
 * Holds no logic and no mutable state: every member is a read-only constructor property holding a
 * provider, and each view model type here appears exactly once. Adding a view model means adding a
 * Provider parameter here, and the injector must be able to construct that type, or building this
 * holder fails. Property names mostly follow their types, but not always: settingsViewModel
 * supplies SettingsFragmentViewModel, and voiceMemoPermissionExplanationDialogViewModel supplies
 * PermissionExplanationDialogViewModel. Callers should therefore pick a provider by its type, not
 * by guessing its name from the type. BaseViewModel and BaseHomeViewModel are also listed, so
 * those types must themselves be constructible by the injector.
 */
class KnownViewModels
    /**
     * Marks the constructor for JSR-330 injection, so the injector supplies all arguments and
     * callers do not build this class by hand. Because each parameter is a Provider rather than a
     * view model, injecting the holder stays cheap no matter how many view models it lists. A view
     * model is constructed, along with its own dependencies, only when get() is called on its
     * provider. Calling get() twice on an unscoped provider can yield two separate instances. Code
     * that needs a single shared instance must keep the first result rather than calling get()
     * again.
     */
    @Inject
    constructor(
        val splashViewModel: Provider<SplashViewModel>,
        val emailLoginVerificationViewModel: Provider<EmailLoginVerificationViewModel>,
        val emailAddressesViewViewModel: Provider<EmailAddressesViewViewModel>,
        val facebookLoginViewModel: Provider<FacebookLoginViewModel>,
        val googleLoginViewModel: Provider<GoogleLoginViewModel>,
        val emailValidationViewModel: Provider<EmailValidationViewModel>,
        val linkedInValidationViewModel: Provider<LinkedInValidationViewModel>,
        val settingsViewModel: Provider<SettingsFragmentViewModel>,
        val settingsActivityViewModel: Provider<SettingsActivityViewModel>,
        val baseHomeViewModel: Provider<BaseHomeViewModel>,
        val loggedInHomeViewModel: Provider<LoggedInHomeViewModel>,
        val recipientButtonsSectionViewModel: Provider<RecipientButtonsSectionViewModel>,
        val voiceMemoPermissionExplanationDialogViewModel: Provider<PermissionExplanationDialogViewModel>,
        val voiceMemoViewModel: Provider<VoiceMemoViewModel>,
        val faqViewModel: Provider<FaqViewModel>,
        val textMemoViewModel: Provider<TextMemoViewModel>,
        val filterMemosViewModel: Provider<FilterMemosViewModel>,
        val invitationViewModel: Provider<InvitationViewModel>,
        val deleteAccountViewModel: Provider<DeleteAccountViewModel>,
        val emailDeleteVerificationViewModel: Provider<EmailDeleteVerificationViewModel>,
        val billingViewModel: Provider<BillingViewModel>,
        val selectSubscriptionViewModel: Provider<SelectSubscriptionViewModel>,
        val termsViewModel: Provider<TermsViewModel>,
        val voiceToTextMemoViewModel: Provider<VoiceToTextMemoViewModel>,
        val quotaReachedViewModel: Provider<QuotaReachedViewModel>,
        val selectRecipientDialogViewModel: Provider<SelectRecipientDialogViewModel>,
        val updatingMainEmailViewModel: Provider<UpdatingMainEmailViewModel>,
        val welcomeViewModel: Provider<WelcomeViewModel>,
        val anonymousHomeViewModel: Provider<AnonymousHomeViewModel>,
        val linkedInLoginViewModel: Provider<LinkedInLoginViewModel>,
        val selectLanguageDialogViewModel: Provider<SelectLanguageDialogViewModel>,
        val saveMemoOptionDialogViewModel: Provider<SaveMemoOptionDialogViewModel>,
        val serverDownMessageViewModel: Provider<ServerDownMessageViewModel>,
        val getProDialogViewModel: Provider<GetProDialogViewModel>,
        val setupPrimaryEmailViewModel: Provider<SetupPrimaryEmailViewModel>,
        val memoOverviewViewModel: Provider<MemoOverviewViewModel>,
        val editMemoViewModel: Provider<EditMemoViewModel>,
        val baseViewModel: Provider<BaseViewModel>,
        val photoMemoViewModel: Provider<PhotoMemoViewModel>,
        val feedbackDialogInitialViewModel: Provider<FeedbackDialogInitialViewModel>,
    )
