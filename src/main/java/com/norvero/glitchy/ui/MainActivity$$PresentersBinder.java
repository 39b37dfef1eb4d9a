/*
 * Lets Moxy create and attach MainActivity's presenter. getPresenterFields returns one field
 * binder, whose providePresenter builds a MainPresenter and whose bind writes it into the
 * activity.
 */
package com.norvero.glitchy.ui;

import app.billing.main.MainPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/**
 * Moxy finds MainActivity's presenter binding through this class (by its name).
 */
public class MainActivity$$PresentersBinder extends PresenterBinder<MainActivity> {

    @Override
    public List<PresenterField<? super MainActivity>> getPresenterFields() {
        List<PresenterField<? super MainActivity>> presenters = new ArrayList<>(1);
        presenters.add(new PresenterFieldBinder());
        return presenters;
    }

    public class PresenterFieldBinder extends PresenterField<MainActivity> {
        public PresenterFieldBinder() {
            // The tag here is "presenter", with a null presenter id and MainPresenter as the type.
            super("presenter", null, MainPresenter.class);
        }

        @Override
        public void bind(MainActivity target, MvpPresenter presenter) {
            // The cast throws if any other presenter type is passed.
            target.presenter = (MainPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(MainActivity target) {
            // A new MainPresenter on every call.
            return new MainPresenter();
        }
    }
}
