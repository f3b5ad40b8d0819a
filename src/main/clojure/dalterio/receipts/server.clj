(ns dalterio.receipts.server
  (:require [clojure.edn :as edn])
  (:import (com.sun.net.httpserver HttpServer HttpHandler)
           (java.net InetSocketAddress)))

(def receipts (atom []))

(defn- respond [exchange status body]
  (let [data (.getBytes (pr-str body) "UTF-8")]
    (.sendResponseHeaders exchange status (alength data))
    (with-open [out (.getResponseBody exchange)]
      (.write out data))))

(defn- record [exchange]
  (let [receipt (try (edn/read-string (slurp (.getRequestBody exchange)))
                     (catch Exception _ nil))]
    (if (map? receipt)
      (respond exchange 201 (peek (swap! receipts conj receipt)))
      (respond exchange 400 {:error "body must be an EDN map"}))))

(defn- serve [exchange]
  (if (= "POST" (.getRequestMethod exchange))
    (record exchange)
    (respond exchange 200 @receipts)))

(defn -main [& [port]]
  (doto (HttpServer/create (InetSocketAddress. (Integer/parseInt (or port "8080"))) 0)
    (.createContext "/receipts" (reify HttpHandler (handle [_ exchange] (serve exchange))))
    (.start)))
