package tech.zallavex.studyplayer.presentation.ui.activity;
